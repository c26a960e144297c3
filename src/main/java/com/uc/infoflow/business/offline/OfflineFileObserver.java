/*
 * Responds to WebContentOfflineLoader file events for the controller. When a file is removed, it
 * deletes the download task rows, the relation rows and the cache store entry of the page the file
 * belongs to. When a file is added, it posts an OfflineDeleteTask to the work thread, which
 * updates states and may expire the page. Type 1001 is a page file named by its item key, and type
 * 1002 is an ajax file whose relation points to its page.
 */
package com.uc.infoflow.business.offline;

import com.uc.framework.database.DbColumn;
import com.uc.infoflow.business.offline.model.OfflineCacheStore;
import com.uc.infoflow.business.offline.model.OfflineFileDao;
import com.uc.infoflow.business.offline.model.OfflineFileTable;
import com.uc.infoflow.business.offline.model.OfflineItem;
import com.uc.infoflow.business.offline.model.OfflineItemDao;
import com.uc.infoflow.business.offline.model.OfflineItemTable;
import com.uc.infoflow.business.offline.model.WebContentOfflineLoader;
import com.uc.util.base.thread.ThreadManager;

import java.io.File;
import java.util.List;

final class OfflineFileObserver implements WebContentOfflineLoader.IOfflineFileObserver {
    /**
     * Passed on to OfflineDeleteTask, which sets the controller's networkError flag.
     */
    final OfflineController controller;

    OfflineFileObserver(OfflineController offlineController) {
        this.controller = offlineController;
    }

    @Override
    public final void removed(File file, int type) {
        List list;
        switch (type) {
            case 1001:
                // A removed page takes all its relations with it when it has at least one.
                list = OfflineItemDao.getInstance().queryRelations(file.getName());
                if (list != null && list.size() > 0) {
                    // Sized one larger so the page's own name fits after the relation ids.
                    // Example: 2 relations fill slots 0 and 1, and the page name goes into slot 2.
                    String[] strArr = new String[(list.size() + 1)];
                    int index = 0;
                    for (OfflineItem offlineItem : (List<OfflineItem>) list) {
                        int next = index + 1;
                        strArr[index] = offlineItem.id;
                        index = next;
                    }
                    strArr[index] = file.getName();
                    OfflineFileDao.getInstance().deleteTasks(strArr);
                    OfflineItemDao.getInstance().deleteRelations(strArr);
                    OfflineCacheStore.getInstance().removeByTaskId(file.getName());
                    return;
                }
                // With a null or empty relation list, the page's task row is deleted by filename,
                // any relation naming it as parent is deleted by dependResourceId, and then its
                // store entry is removed.
                OfflineFileDao fileDao = OfflineFileDao.getInstance();
                String name = file.getName();
                fileDao.database.delete(new DbColumn[]{OfflineFileTable.filenameColumn}, new String[]{name}, null);
                OfflineItemDao itemDao = OfflineItemDao.getInstance();
                String parentName = file.getName();
                itemDao.database.delete(new DbColumn[]{OfflineItemTable.dependResourceIdColumn}, new String[]{parentName}, null);
                OfflineCacheStore.getInstance().removeByTaskId(file.getName());
                return;
            case 1002:
                // A removed ajax file removes its whole page: the page is found through this
                // file's relation, then every relation under it, the page task and the store entry
                // are deleted.
                OfflineItem item = OfflineItemDao.getInstance().queryRelation(file.getName());
                if (item != null) {
                    list = OfflineItemDao.getInstance().queryRelations(item.dependResourceId);
                    // If this file has no relation, or its page has no relation list, nothing is
                    // deleted.
                    if (list != null) {
                        String[] strArr2 = new String[(list.size() + 1)];
                        int index = 0;
                        for (OfflineItem offlineItem2 : (List<OfflineItem>) list) {
                            int next = index + 1;
                            strArr2[index] = offlineItem2.id;
                            index = next;
                        }
                        // The page id takes the extra slot after all relation ids, this file's own
                        // id among them.
                        strArr2[index] = item.dependResourceId;
                        OfflineFileDao.getInstance().deleteTasks(strArr2);
                        OfflineItemDao.getInstance().deleteRelations(strArr2);
                        OfflineCacheStore.getInstance().removeByTaskId(item.dependResourceId);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void added(File file, int type) {
        // No database work happens here; OfflineDeleteTask does it on the work thread instead of
        // the calling thread.
        ThreadManager.post(ThreadManager.THREAD_WORK, new OfflineDeleteTask(this, file, type));
    }
}
