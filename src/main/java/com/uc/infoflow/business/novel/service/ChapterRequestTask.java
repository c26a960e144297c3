package com.uc.infoflow.business.novel.service;

import com.uc.infoflow.business.novel.catalog.CatalogChapter;

/**
 * Requests a chapter's content on the handler, unless its pages are already cached, it may not be
 * read, or it is already ready by the time the task runs.
 */
final class ChapterRequestTask implements Runnable {
    final ChapterManager manager;
    final CatalogChapter chapter;

    ChapterRequestTask(ChapterManager manager, CatalogChapter chapter) {
        this.manager = manager;
        this.chapter = chapter;
    }

    @Override
    public final void run() {
        if (ChapterManager.shouldRequestChapter(this.manager, this.chapter)) {
            this.manager.requestChapterLoad(this.chapter, this.chapter.pageOffset, false);
        }
    }
}
