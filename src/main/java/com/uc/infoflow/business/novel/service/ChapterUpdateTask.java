/*
 * Writes one changed chapter of a novel into the catalog storage held by the service's
 * catalogStore; the novel id and the chapter are fixed at construction.
 */
package com.uc.infoflow.business.novel.service;

import android.text.TextUtils;

import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.catalog.CatalogManager;

final class ChapterUpdateTask implements Runnable {
    final CatalogChapter chapter;
    final String novelId;
    final NovelCatalogService service;

    ChapterUpdateTask(NovelCatalogService service, String novelId, CatalogChapter chapter) {
        this.service = service;
        this.novelId = novelId;
        this.chapter = chapter;
    }

    @Override
    public final void run() {
        // The store is read before the check, so service.catalogStore must be set even when the
        // save is skipped.
        CatalogManager catalogManager = this.service.catalogStore;
        // An empty novelId or a null chapter is skipped without any log.
        if (!TextUtils.isEmpty(this.novelId) && this.chapter != null) {
            // The chapter object is passed on as is, and updateChapter decides how it matches a
            // stored chapter.
            catalogManager.catalogStorage.updateChapter(this.novelId, this.chapter);
        }
    }
}
