/*
 * Reports a finished or failed chapter to the host's readerListener without any page data.
 */
package com.uc.infoflow.business.novel.service;

import com.uc.infoflow.business.novel.catalog.CatalogChapter;

final class ChapterCallbackTask implements Runnable {
    final CatalogChapter chapter;
    final boolean success;
    final ChapterManager host;

    ChapterCallbackTask(ChapterManager chapterManager, CatalogChapter chapter, boolean success) {
        this.host = chapterManager;
        this.chapter = chapter;
        this.success = success;
    }

    @Override
    public final void run() {
        // Request id 25, null pages and a null chapter list are fixed. The success flag goes in
        // the slot where ChapterReceivedTask passes isLast.
        this.host.readerListener.onChapterReceived(25, this.host.novelId, this.chapter, null, 0, false, this.success, null, 0);
    }
}
