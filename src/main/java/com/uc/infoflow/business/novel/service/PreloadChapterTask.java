/*
 * Tells the reader listener that a preloaded chapter is available, but only when the novel still
 * exists in NovelModel, checkOfflineFile returns false, and a listener is registered.
 */
package com.uc.infoflow.business.novel.service;

import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;

final class PreloadChapterTask implements Runnable {
    final String novelId;
    final CatalogChapter chapter;
    final ChapterManager service;

    PreloadChapterTask(ChapterManager chapterService, String bookId, CatalogChapter catalogChapter) {
		service = chapterService;
        novelId = bookId;
        chapter = catalogChapter;
    }

    @Override
    public final void run() {
        NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(novelId);
        if (novelInfo != null && ! novelInfo.checkOfflineFile() && service.readerListener != null) {
        	service.readerListener.onPreloadChapterReceived(novelId, chapter);
        }
    }
}
