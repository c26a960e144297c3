/*
 * Prepares the chapters on both sides of the host's current chapter, checking the one at order
 * plus one first and then the one at order minus one. Each neighbour with no pages yet is reported
 * missing, reported as loading, or handed to requestChapterLoad, depending on whether it is
 * readable and ready. Nothing happens unless the host has both a catalog service and a current
 * chapter.
 */
package com.uc.infoflow.business.novel.service;

import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.util.NovelUtils;

final class AdjacentChapterPrefetchTask implements Runnable {
    final ChapterManager host;

    AdjacentChapterPrefetchTask(ChapterManager chapterManager) {
        this.host = chapterManager;
    }

    @Override
    public final void run() {
        if (this.host.catalogService != null && this.host.currentChapter != null) {
            // Neighbours are found by chapterOrder, so order 5 checks orders 6 and 4. A null from
            // getChapterAt at either end skips that side.
            int i = this.host.currentChapter.chapterOrder;
            CatalogChapter chapterAt = this.host.getChapterAt(i + 1);
            CatalogChapter chapterAt2 = this.host.getChapterAt(i - 1);
            // A neighbour that already has pages is left alone.
            if (chapterAt != null && !this.host.hasPages(chapterAt)) {
                if (!this.host.isChapterReadable(chapterAt)) {
                    // For a paid novel, an unreadable next chapter ends the whole run, so the
                    // previous chapter is not checked. The previous-chapter branch below only
                    // skips its own notice.
                    if (NovelUtils.isPaidNovelById(this.host.novelId)) {
                        return;
                    }
                    this.host.notifyChapterMissing(chapterAt);
                } else if (this.host.isChapterReady(chapterAt)) {
                    this.host.notifyChapterLoading(chapterAt);
                } else {
                    this.host.requestChapterLoad(chapterAt, 0, false);
                }
            }
            if (chapterAt2 != null && !this.host.hasPages(chapterAt2)) {
                if (!this.host.isChapterReadable(chapterAt2)) {
                    if (!NovelUtils.isPaidNovelById(this.host.novelId)) {
                        this.host.notifyChapterMissing(chapterAt2);
                    }
                } else if (this.host.isChapterReady(chapterAt2)) {
                    this.host.notifyChapterLoading(chapterAt2);
                } else {
                    this.host.requestChapterLoad(chapterAt2, 0, false);
                }
            }
        }
    }
}
