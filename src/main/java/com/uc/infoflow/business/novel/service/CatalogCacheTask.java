/*
 * Runnable that clears cached catalog data for one book: when run, it deletes the book's stored
 * catalog through CatalogDao and then deletes one update record, identified by a key and a value,
 * through CatalogStore.
 */
package com.uc.infoflow.business.novel.service;

import com.uc.infoflow.business.novel.catalog.CatalogManager;
import com.uc.infoflow.business.novel.catalog.database.CatalogDao;
import com.uc.infoflow.business.novel.catalog.database.CatalogStore;

public final class CatalogCacheTask implements Runnable {
    /**
     * All four fields are set once by the constructor, and run only reads them, so one task object
     * always targets the same book and record.
     */
    final NovelCatalogService service;
    final String bookId;
    final String catalogKey;
    final String catalogValue;

    public CatalogCacheTask(NovelCatalogService service, String bookId, String catalogKey, String catalogValue) {
        this.service = service;
        this.bookId = bookId;
        this.catalogKey = catalogKey;
        this.catalogValue = catalogValue;
    }

    @Override
    public final void run() {
        CatalogManager catalogManager = this.service.catalogStore;
        System.currentTimeMillis();
        CatalogDao.deleteCatalog(this.bookId);
        CatalogStore store = catalogManager.catalogStorage;
        CatalogStore.deleteUpdateRecord(this.catalogKey, this.catalogValue);
    }
}
