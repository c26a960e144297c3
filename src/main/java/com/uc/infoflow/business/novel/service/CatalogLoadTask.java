/*
 * Makes sure a novel's catalog is available and notifies the right listener, chosen by load type.
 * A missing stored catalog is first rebuilt from catalog info found locally. Only when that also
 * fails does the request go to the catalog loader, which receives the same load type.
 */
package com.uc.infoflow.business.novel.service;

import com.uc.infoflow.business.novel.catalog.CatalogInfo;
import com.uc.infoflow.business.novel.catalog.CatalogManager;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.util.NovelDebugLog;
import com.uc.util.base.thread.ThreadManager;

final class CatalogLoadTask implements Runnable {
    final NovelCatalogService catalogService;
    final String novelId;
    final int loadType;

    CatalogLoadTask(NovelCatalogService novelCatalogService, String novelId, int loadType) {
        this.catalogService = novelCatalogService;
        this.novelId = novelId;
        this.loadType = loadType;
    }

    @Override
    public final void run() {
        CatalogManager catalogManager = this.catalogService.catalogStore;
        boolean hasLocalCatalog = CatalogManager.hasCatalog(this.novelId);
        // The rebuild needs local info with at least one item, and both saveCatalog and
        // resetCatalog must succeed before the catalog counts as present. The flag is then read
        // again from storage rather than assumed.
        if (!hasLocalCatalog) {
            CatalogInfo catalogInfo = NovelCatalogService.loadLocalCatalogInfo(this.novelId);
            if (catalogInfo != null && catalogInfo.getItemCount() > 0) {
                catalogManager = this.catalogService.catalogStore;
                if (CatalogManager.saveCatalog(catalogInfo) && this.catalogService.catalogStore.resetCatalog(this.novelId, catalogInfo.items)) {
                    catalogManager = this.catalogService.catalogStore;
                    hasLocalCatalog = CatalogManager.hasCatalog(this.novelId);
                }
            }
        }
        StringBuilder stringBuilder = new StringBuilder("loadCatalog id : ");
        stringBuilder.append(this.novelId);
        stringBuilder.append(" localExist : ");
        stringBuilder.append(hasLocalCatalog);
        stringBuilder.append(" type : ");
        stringBuilder.append(this.loadType);
        NovelDebugLog.sdLogD("novel_catalog", stringBuilder.toString());
        NovelDebugLog.commit();
        if (hasLocalCatalog) {
            // Each listed load type maps to one notification with code 0, except type 17, which
            // hands the novel to the update service on a worker thread. Example: type 2 with a
            // stored catalog calls notifyCatalogItemsLoadFinish and returns. An unlisted type such
            // as 4 returns with no notification and no network load.
            switch (this.loadType) {
                case 1:
                    NovelCatalogService.notifyCatalogReceived(this.catalogService, 0, this.novelId);
                    return;
                case 2:
                    NovelCatalogService.notifyCatalogItemsLoadFinish(this.catalogService, 0, this.novelId);
                    return;
                case 3:
                    NovelCatalogService.notifyCatalogLoadResult(this.catalogService, 0, this.novelId);
                    return;
                case 6:
                    NovelCatalogService.postUpdateRequestResult(this.catalogService, 0, this.novelId);
                    return;
                case 17: {
                    NovelUpdateService novelUpdateService = this.catalogService.callback.getNovelUpdateService();
                    ThreadManager.execute(new NovelUpdateTask(novelUpdateService, this.novelId));
                    return;
                }
                default:
                    return;
            }
        }
        // Reached only when no catalog could be found or rebuilt.
        this.catalogService.catalogLoader.loadCatalog(this.novelId, this.loadType);
        NovelModel.getInstance().getNovelInfo(this.novelId);
    }
}
