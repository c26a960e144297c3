/*
 * Tells the catalog service's reload listener, which is the chapter manager registered by
 * CatalogItemLoadTask, that a catalog reload for a novel has finished.
 */
package com.uc.infoflow.business.novel.service;

final class ShuqiReloadFinishTask implements Runnable {
    final NovelCatalogService catalogService;
    final int resultCode;
    final String novelId;

    ShuqiReloadFinishTask(NovelCatalogService catalogService, int i, String novelId) {
        this.catalogService = catalogService;
        this.resultCode = 0;
        this.novelId = novelId;
    }

    @Override
    public final void run() {
        // Nothing is sent when no listener is registered.
        if (this.catalogService.shuqiReloadListener != null) {
            this.catalogService.shuqiReloadListener.onShuqiNovelCatalogReloadFinish(this.resultCode, this.novelId);
        }
    }
}
