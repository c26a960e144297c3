/*
 * Saves the model's list through saveNovelInfos first. It then queues an asynchronous delete of
 * the novel directory for each non-null entry in removedNovelInfos and empties that list, so a
 * removed book's files go only after the list write.
 */
package com.uc.infoflow.business.novel.model;

import com.uc.infoflow.business.novel.controllers.dataprocess.NovelDataHelper;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;

import java.util.Iterator;

final class FlushRunnable implements Runnable {
    final NovelModel novelModel;

    FlushRunnable(NovelModel pModel) {
        novelModel = pModel;
    }

    @Override
    public final void run() {
        novelModel.saveNovelInfos();
        synchronized (this) {
            NovelInfo pNovelInfo;
            for (Iterator iterator = novelModel.removedNovelInfos.iterator(); iterator.hasNext(); ) {
                pNovelInfo = (NovelInfo) iterator.next();
                if (pNovelInfo != null) {
                    NovelDataHelper.deleteFileAsync(NovelDataHelper.getNovelDir(pNovelInfo.getNovelId()));
                }
            }

            novelModel.removedNovelInfos.clear();
        }
    }
}
