/*
 * Checks whether a novel's catalog is stored locally, meaning book info plus at least one chapter,
 * and posts the result to CatalogConstants.handler as a CatalogStateNotifyTask. Without a catalog
 * service nothing is posted, so the view gets no state.
 */
package com.uc.infoflow.business.novel.catalog;

import com.uc.infoflow.business.novel.service.NovelCatalogService;

final class CatalogStateTask implements Runnable {
    final CatalogConstants host;
    final String novelId;

    CatalogStateTask(CatalogConstants catalogConstants, String novelId) {
        this.host = catalogConstants;
        this.novelId = novelId;
    }

    @Override
    public final void run() {
        if (this.host.dispatcherCallback.getNovelCatalogService() != null) {
            NovelCatalogService novelCatalogService = this.host.dispatcherCallback.getNovelCatalogService();
            CatalogManager catalogManager = novelCatalogService.catalogStore;
            // 1 when a catalog is stored locally, 2 otherwise
            int catalogDataState = !CatalogManager.hasCatalog(this.novelId) ? 2 : 1;
            CatalogConstants.handler.post(new CatalogStateNotifyTask(this, catalogDataState));
        }
    }
}
