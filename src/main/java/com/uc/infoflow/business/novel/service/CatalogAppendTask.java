/*
 * Writes one catalog chapter for a novel into catalog storage by passing a one-element list to
 * replaceCatalog, then posts the optional callback through AbstractNovelService.mainHandler.
 */
package com.uc.infoflow.business.novel.service;

import android.text.TextUtils;

import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.catalog.CatalogResponse;

import java.util.ArrayList;
import java.util.List;

final class CatalogAppendTask implements Runnable {
    final CatalogChapter catalog;
    final Runnable callback;
    final boolean isLoadCatalog;
    final String novelId;
    final NovelCatalogService service;

    CatalogAppendTask(NovelCatalogService service, CatalogChapter catalogChapter, String novelId, boolean isLoadCatalog, Runnable runnable) {
        this.service = service;
        this.catalog = catalogChapter;
        this.novelId = novelId;
        this.isLoadCatalog = isLoadCatalog;
        this.callback = runnable;
    }

    @Override
    public final void run() {
        List arrayList = new ArrayList(1);
        arrayList.add(this.catalog);
        // An empty or null novelId skips the write and only logs an error.
        if (!TextUtils.isEmpty(this.novelId) && arrayList.size() != 0) {
            System.currentTimeMillis();
            this.service.catalogStore.catalogStorage.replaceCatalog(this.novelId, arrayList, this.isLoadCatalog);
        } else {
            CatalogResponse.logError("data == null");
        }
        // The callback is posted whether or not the write happened, so it carries no success
        // signal. A null callback is skipped.
        if (this.callback != null) {
            AbstractNovelService.mainHandler.post(this.callback);
        }
    }
}
