/*
 * Hands the merge result from CatalogCombineTask, 0 on success and 4 otherwise, to the catalog
 * service's download catalog listener on the main thread.
 */
package com.uc.infoflow.business.novel.service;

final class CatalogMergeFinishTask implements Runnable {
    final NovelCatalogService catalogService;
    final int resultCode;
    final String novelId;

    CatalogMergeFinishTask(NovelCatalogService catalogService, int resultCode, String novelId) {
        this.catalogService = catalogService;
        this.resultCode = resultCode;
        this.novelId = novelId;
    }

    @Override
    public final void run() {
        // Dropped when no listener is registered.
        if (this.catalogService.downloadCatalogListener != null) {
            this.catalogService.downloadCatalogListener.onCatalogMergeContentFinish(this.resultCode, this.novelId);
        }
    }
}
