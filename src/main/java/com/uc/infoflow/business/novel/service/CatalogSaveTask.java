/*
 * Stores new chapter indexes for a novel's catalog and, when storage reports success, notifies
 * that the catalog was received.
 */
package com.uc.infoflow.business.novel.service;

import com.uc.infoflow.business.novel.catalog.CatalogManager;

import java.util.List;

public final class CatalogSaveTask implements Runnable {
    final NovelCatalogService catalogService;
    final String novelId;
    final List items;

    public CatalogSaveTask(NovelCatalogService novelCatalogService, String novelId, List items) {
        this.catalogService = novelCatalogService;
        this.novelId = novelId;
        this.items = items;
    }

    @Override
    public final void run() {
        CatalogManager catalogManager = this.catalogService.catalogStore;
        // A null or empty list skips storage and counts as no update. A false result from
        // updateChapterIndexes is treated the same way, and neither sends a notification.
        boolean updateChapterIndexes = (this.items == null || this.items.size() == 0) ? false : catalogManager.catalogStorage.updateChapterIndexes(this.novelId, this.items);
        if (updateChapterIndexes) {
            NovelCatalogService.notifyCatalogReceived(this.catalogService, 0, this.novelId);
        }
    }
}
