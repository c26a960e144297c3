/*
 * Reads the novel's update record through NovelCatalogService and, when no catalog is saved, seeds
 * one from local data that has items. It then queues a catalog task that carries the record's
 * fields and the stored chapter count.
 */
package com.uc.infoflow.business.novel.service;

import com.uc.infoflow.business.novel.catalog.CatalogInfo;
import com.uc.infoflow.business.novel.catalog.CatalogManager;
import com.uc.infoflow.business.novel.catalog.NovelCatalogLoader;
import com.uc.infoflow.business.novel.catalog.database.CatalogStore;
import com.uc.infoflow.business.novel.model.bean.CatalogUpdateRecord;

/**
 * Starts a catalog check for a novel that has an update record. If no catalog is stored yet, it
 * first seeds one.
 */
final class CatalogUpdateCheckTask implements Runnable {
    final String novelId;
    final NovelCatalogService service;

    CatalogUpdateCheckTask(NovelCatalogService service, String novelId) {
        this.service = service;
        this.novelId = novelId;
    }

    @Override
    public final void run() {
        // Read first, so a novel without an update record never touches the catalog store.
        CatalogUpdateRecord record = NovelCatalogService.getNovelUpdateInfo(this.service, this.novelId);
        if (record != null) {
            // The catalog is seeded only when none is stored. The store is reset only if saving
            // succeeds and the catalog has items.
            if (!CatalogManager.hasCatalog(this.novelId)) {
                CatalogInfo catalogInfo = NovelCatalogService.loadLocalCatalogInfo(this.novelId);
                if (catalogInfo != null && catalogInfo.getItemCount() > 0) {
                    if (CatalogManager.saveCatalog(catalogInfo)) {
                        // The store gets the same items that were just saved, so both hold the
                        // seeded catalog.
                        this.service.catalogStore.resetCatalog(this.novelId, catalogInfo.items);
                    }
                }
            }
            // Chapters are counted after any seeding. The task is enqueued even if seeding failed,
            // using the record's last known chapter.
            int countChapters = CatalogStore.countChapters(this.novelId);
            // The record fields go in unchanged, in the order contentKey, sourceUrl, authorName,
            // lastUpdateTime, with the chapter count last.
            this.service.catalogLoader.enqueueTask(NovelCatalogLoader.createCatalogTask(this.novelId, 5, 1, record.contentKey, record.sourceUrl, record.authorName, record.lastUpdateTime, countChapters), 5);
        }
    }
}
