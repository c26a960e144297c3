/*
 * Walks the model's novel list and, for every non-null novel whose novelType is 2, asks
 * NovelDataHelper to delete that novel's file asynchronously. Other entries, and a null or empty
 * list, are left alone.
 */
package com.uc.infoflow.business.novel.model;

import java.util.Iterator;
import java.util.List;

import com.uc.infoflow.business.novel.controllers.dataprocess.NovelDataHelper;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;

final class CompletedNovelCleanupTask implements Runnable {
    final NovelModel novelModel;

    CompletedNovelCleanupTask(NovelModel novelModel) {
        this.novelModel = novelModel;
    }

    @Override
    public final void run() {
        List novelInfoList = this.novelModel.getNovelInfoList();
        // The lock is this task instance, not the list or the model.
        synchronized (this) {
            if (novelInfoList != null) {
                if (novelInfoList.size() > 0) {
                    Iterator it = novelInfoList.iterator();
                    while (it.hasNext()) {
                        NovelInfo novelInfo = (NovelInfo) it.next();
                        if (novelInfo != null && novelInfo.novelType == 2) {
                            NovelDataHelper.deleteFileAsync(NovelDataHelper.getSgNovelFilePath(novelInfo.getNovelId()));
                        }
                    }
                }
            }
        }
    }
}
