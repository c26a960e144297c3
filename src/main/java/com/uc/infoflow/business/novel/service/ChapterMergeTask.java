/*
 * Walks a list of received chapters and posts a chapter request through
 * ChapterManager.postChapterRequest for each one the stored catalog does not know. The host's
 * autoBuyEnabled flag is set at the start and rechecked on every entry. Clearing it mid-loop, as
 * ChapterRefreshTask does, skips the remaining entries.
 */
package com.uc.infoflow.business.novel.service;

import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.util.base.string.StringUtils;

import java.util.List;

final class ChapterMergeTask implements Runnable {
    final List chapters;
    final ChapterManager host;

    ChapterMergeTask(ChapterManager chapterManager, List list) {
        this.host = chapterManager;
        this.chapters = list;
    }

    @Override
    public final void run() {
        this.host.autoBuyEnabled = true;
        for (CatalogChapter receivedChapter : (List<CatalogChapter>) this.chapters) {
            if (!(receivedChapter == null || !this.host.autoBuyEnabled)) {
                CatalogChapter storedChapter = this.host.catalogService.findChapterById(this.host.novelId, receivedChapter.chapterId);
                // A chapter counts as unknown when no stored chapter has its id, or when the
                // received id is empty while the stored one is not.
                if (storedChapter == null || (StringUtils.isEmpty(receivedChapter.chapterId) && !StringUtils.isEmpty(storedChapter.chapterId))) {
                    CatalogChapter nextChapter = null;
                    // A target is chosen only when the unknown chapter is the current one: the
                    // catalog entry at the current chapterOrder, falling back to the chapter at 0.
                    // In every other case the request is posted with null.
                    if (this.host.currentChapter == receivedChapter) {
                        nextChapter = this.host.catalogService.getChapterByIndex(this.host.novelId, this.host.currentChapter.chapterOrder);
                        if (nextChapter == null) {
                            nextChapter = this.host.getChapterAt(0);
                        }
                    }
                    ChapterManager.postChapterRequest(this.host, nextChapter);
                }
            }
        }
    }
}
