/*
 * Writes a backup copy of the model's shelf list, but only when the model's backupDirty flag is
 * set. Under the model's lock it splits novelInfos by novelType into three stores, then saves them
 * outside the lock under the novelbackup group. NovelModel.restoreFromBackup reads the same three
 * keys.
 */
package com.uc.infoflow.business.novel.model;

import com.uc.browser.DataService;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.model.bean.NovelInfoStore;

import java.util.Iterator;

final class BackupRunnable implements Runnable {
    final NovelModel novelModel;

    BackupRunnable(NovelModel pModel) {
        novelModel = pModel;
    }

    @Override
    public final void run() {
        if (novelModel.backupDirty) {
            // The flag is cleared before copying, so a change made while the save runs sets it
            // again and gets its own later backup.
            novelModel.backupDirty = false;
            NovelInfoStore pNovelInfoStore = new NovelInfoStore();
            NovelInfoStore pNovelInfoStore1 = new NovelInfoStore();
            NovelInfoStore pNovelInfoStore2 = new NovelInfoStore();
            synchronized (novelModel) {
                NovelInfo pNovelInfo;
                for (Iterator iterator = novelModel.novelInfos.iterator(); iterator.hasNext(); ) {
                    pNovelInfo = (NovelInfo) iterator.next();
                    int i = pNovelInfo.novelType;
                    // This uses the same split as saveNovelInfos: type 2 goes to the extracted
                    // store, types 0 and 1 to the main store, and any other type to the extra
                    // store.
                    if (pNovelInfo.novelType == 2) {
                        pNovelInfoStore1.items.add(pNovelInfo);
                    } else if (i == 0 || i == 1) {
                        pNovelInfoStore.items.add(pNovelInfo);
                    } else {
                        pNovelInfoStore2.items.add(pNovelInfo);
                    }
                }
            }
            DataService.save("novelbackup", "novelinfo_backup", pNovelInfoStore);
            DataService.save("novelbackup", "novelinfo_backup_extracted", pNovelInfoStore1);
            DataService.save("novelbackup", "novelinfo_ex_backup", pNovelInfoStore2);
        }
    }
}
