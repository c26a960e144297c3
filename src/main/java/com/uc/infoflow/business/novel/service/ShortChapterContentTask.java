/*
 * Delivers a short chapter's content, with its result code, novel id and chapter, to the chapter
 * manager's reader listener.
 */
package com.uc.infoflow.business.novel.service;

import com.uc.infoflow.business.novel.catalog.CatalogChapter;

final class ShortChapterContentTask implements Runnable {
    final int resultCode;
    final String novelId;
    final CatalogChapter chapter;
    final String content;
    final ChapterManager chapterManager;

    ShortChapterContentTask(ChapterManager chapterManager, int resultCode, String novelId, CatalogChapter chapter, String content) {
        this.chapterManager = chapterManager;
        this.resultCode = resultCode;
        this.novelId = novelId;
        this.chapter = chapter;
        this.content = content;
    }

    @Override
    public final void run() {
        // When no reader listener is set the content is dropped. The check is made when the task
        // runs, not when it is created.
        if (this.chapterManager.readerListener != null) {
            this.chapterManager.readerListener.onShortChapterContentReceived(this.resultCode, this.novelId, this.chapter, this.content);
        }
    }
}
