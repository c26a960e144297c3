/*
 * Resolves the chapter at chapterIndex through the catalog service and records it as the reading
 * position on the model's NovelInfo. It then posts a CatalogActionTask to the UI thread. Nothing
 * is posted when the model has no NovelInfo or no chapter exists at that index.
 */
package com.uc.infoflow.business.novel.catalog;

import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.util.base.thread.ThreadManager;

final class CatalogRefreshTask implements Runnable {
    final int chapterIndex;
    final CatalogConstants host;
    final NovelInfo novelInfo;

    CatalogRefreshTask(CatalogConstants catalogConstants, NovelInfo novelInfo, int chapterIndex) {
        this.host = catalogConstants;
        this.novelInfo = novelInfo;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public final void run() {
        CatalogChapter chapterByIndex = this.host.dispatcherCallback.getNovelCatalogService().getChapterByIndex(this.novelInfo.getNovelId(), this.chapterIndex);
        NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(this.novelInfo.getNovelId());
        if (novelInfo != null && chapterByIndex != null) {
            CatalogChapter chapterInfo = this.novelInfo.getChapterInfo();
            // The check reads the chapter of the passed-in NovelInfo, but setReadingInfo writes to
            // the one taken from NovelModel.
            if (chapterInfo == null || chapterInfo.chapterOrder != chapterByIndex.chapterOrder) {
                novelInfo.setReadingInfo(chapterByIndex);
            }
            ThreadManager.post(ThreadManager.THREAD_UI, new CatalogActionTask(this, novelInfo));
        }
    }
}
