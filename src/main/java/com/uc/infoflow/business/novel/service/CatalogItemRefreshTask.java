/*
 * Delivers the outcome of refreshing one catalog chapter to the catalog service's reader data
 * listener.
 */
package com.uc.infoflow.business.novel.service;

import com.uc.infoflow.business.novel.catalog.CatalogChapter;

import java.util.List;

final class CatalogItemRefreshTask implements Runnable {
    final NovelCatalogService catalogService;
    final int resultCode;
    final String novelId;
    final CatalogChapter chapter;
    final boolean flag;
    final List items;

    CatalogItemRefreshTask(NovelCatalogService catalogService, int resultCode, String novelId, CatalogChapter chapter, boolean flag, List list) {
        this.catalogService = catalogService;
        this.resultCode = resultCode;
        this.novelId = novelId;
        this.chapter = chapter;
        this.flag = flag;
        this.items = list;
    }

    @Override
    public final void run() {
        // With no listener both calls are skipped. Otherwise the refresh result comes first, then
        // a catalog-received call that always passes code 0 and the carried item list, whatever
        // resultCode holds.
        if (this.catalogService.readerDataListener != null) {
            this.catalogService.readerDataListener.onNovelCatalogItemRefreshFinish(this.resultCode, this.novelId, this.chapter, this.flag);
            this.catalogService.readerDataListener.onCatalogReceived(0, this.novelId, 0, this.items);
        }
    }
}
