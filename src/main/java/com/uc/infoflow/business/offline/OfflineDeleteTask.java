/*
 * Runs on the work thread once the loader reports a file added. It first sets the file's task row
 * to state 2. Then it checks whether every part of the page the file belongs to is finished, and
 * if so calls removeExpired for that page. Type 1001 is a page file named by its own key, and type
 * 1002 is an ajax file whose relation names its page. After that removeExpired call, or for any
 * other type, the controller's networkError flag is set.
 */
package com.uc.infoflow.business.offline;

import com.uc.framework.database.DbColumn;
import com.uc.infoflow.business.offline.model.OfflineCacheStore;
import com.uc.infoflow.business.offline.model.OfflineFileDao;
import com.uc.infoflow.business.offline.model.OfflineFileTable;
import com.uc.infoflow.business.offline.model.OfflineItem;
import com.uc.infoflow.business.offline.model.OfflineItemDao;

import java.io.File;
import java.util.List;

final class OfflineDeleteTask implements Runnable {
    final OfflineFileObserver observer;
    final File file;
    final int type;

    OfflineDeleteTask(OfflineFileObserver offlineFileObserver, File file, int type) {
        this.observer = offlineFileObserver;
        this.file = file;
        this.type = type;
    }

    @Override
    public final void run() {
        OfflineFileDao fileDao = OfflineFileDao.getInstance();
        String name = this.file.getName();
        // The file name is the task id, so this updates the row that saveTask stored under that
        // name.
        fileDao.database.update(new DbColumn[]{OfflineFileTable.stateColumn}, new String[]{"2"}, name);
        List list;
        switch (this.type) {
            case 1001:
                list = OfflineItemDao.getInstance().queryRelations(this.file.getName());
                // With no relation list, removeExpired runs at once and the flag at the end is not
                // set.
                if (list == null) {
                    OfflineCacheStore.getInstance().removeExpired(this.file.getName());
                    return;
                }
                // Collects the id of each relation listed under this page name, so removeExpired
                // runs only when allFinished holds for all of them.
                String[] strArr = new String[list.size()];
                int index = 0;
                for (OfflineItem offlineItem : (List<OfflineItem>) list) {
                    int next = index + 1;
                    strArr[index] = offlineItem.id;
                    index = next;
                }
                if (OfflineFileDao.getInstance().allFinished(strArr)) {
                    OfflineCacheStore.getInstance().removeExpired(this.file.getName());
                    break;
                }
                return;
            case 1002:
                // An ajax file finds its page through the dependResourceId of its own relation.
                OfflineItem item = OfflineItemDao.getInstance().queryRelation(this.file.getName());
                if (item != null) {
                    list = OfflineItemDao.getInstance().queryRelations(item.dependResourceId);
                    if (list != null) {
                        String[] strArr2 = new String[list.size()];
                        int slot = 0;
                        // Collects the other relation ids under the same page and skips this
                        // file's own id, compared without regard to case.
                        for (OfflineItem offlineItem2 : (List<OfflineItem>) list) {
                            if (!offlineItem2.id.equalsIgnoreCase(item.id)) {
                                int nextSlot = slot + 1;
                                strArr2[slot] = offlineItem2.id;
                                slot = nextSlot;
                            }
                        }
                        // The page id fills the slot this file left free. Example: 3 relations
                        // including this one put the other two in slots 0 and 1 and the page in
                        // slot 2. If this file is not listed, all 3 slots hold relations and the
                        // page id is left out.
                        if (slot < list.size()) {
                            strArr2[slot] = item.dependResourceId;
                        }
                        if (OfflineFileDao.getInstance().allFinished(strArr2)) {
                            OfflineCacheStore.getInstance().removeExpired(item.dependResourceId);
                            break;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                break;
        }
        // Reached after removeExpired has run following an allFinished check on type 1001 or 1002,
        // or directly for any other type.
        this.observer.controller.networkError = true;
    }
}
