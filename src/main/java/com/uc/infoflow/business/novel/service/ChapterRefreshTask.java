/*
 * Switches or refreshes the host's current chapter and tells readerListener which index to refresh
 * from. It then calls onChapterSelected and turns autoBuyEnabled off.
 */
package com.uc.infoflow.business.novel.service;

import com.uc.infoflow.business.novel.catalog.CatalogChapter;

final class ChapterRefreshTask implements Runnable {
    final CatalogChapter chapter;
    final ChapterManager host;

    ChapterRefreshTask(ChapterManager chapterManager, CatalogChapter catalogChapter) {
        this.host = chapterManager;
        this.chapter = catalogChapter;
    }

    @Override
    public final void run() {
        // A new chapter replaces the current one, clears the chapter cache and refreshes from
        // index 0. With no new chapter, the current readingIndex is used, or 0 if there is no
        // current chapter either.
        int i = 0;
        if (this.chapter != null) {
            this.host.currentChapter = this.chapter;
            this.host.chapterCache.clear();
        } else if (this.host.currentChapter != null) {
            i = this.host.currentChapter.readingIndex;
        }
        if (this.host.readerListener != null) {
            this.host.readerListener.onNotifyRefreshChapters(i);
        }
        this.host.onChapterSelected();
        // Clearing this flag stops a running ChapterMergeTask loop at its next entry.
        this.host.autoBuyEnabled = false;
    }
}
