/*
 * Asks the chapter manager to load chapters ahead of the current one, starting two chapters past
 * it.
 */
package com.uc.infoflow.business.novel.service;

import com.uc.infoflow.business.novel.catalog.CatalogChapter;

final class ChapterPreloadTask implements Runnable {

	final ChapterManager service;
	

    ChapterPreloadTask(ChapterManager chapterService) {
		service = chapterService;
    }

    @Override
    public final void run() 
    {
        CatalogChapter nextCatalogChapter;

    	if (service.catalogService == null) {
			return;
		}

		if (service.currentChapter == null) {
			return;
		}

		int chapIndex = service.currentChapter.chapterOrder;
        
		// With chapterOrder 10 and currentPageIndex 3, chapters 12 and 13 are tried; a page index
		// of 1 or less requests nothing, and each candidate loads only if shouldRequestChapter
		// allows it.
		for ( int i=0; i<service.currentPageIndex-1; i++) {

			nextCatalogChapter = service.getChapterAt(chapIndex+2+i);
			if (ChapterManager.shouldRequestChapter(service, nextCatalogChapter)) {
				service.requestChapterLoad(nextCatalogChapter, 0, true);
			}
			
		}
    }
}
