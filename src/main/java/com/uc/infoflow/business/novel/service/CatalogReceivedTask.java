/*
 * Turns a received catalog response into a CatalogNotice that carries the chapter list and the
 * novel's name. The notice goes to the catalog load listener together with the result code and the
 * timestamp.
 */
package com.uc.infoflow.business.novel.service;

import com.uc.infoflow.business.novel.catalog.CatalogNotice;
import com.uc.infoflow.business.novel.catalog.CatalogResponse;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.util.NovelDebugLog;

import java.util.List;

final class CatalogReceivedTask implements Runnable {
    final NovelCatalogService catalogService;
    final int resultCode;
    final CatalogResponse response;
    final String novelId;
    final long time;

    CatalogReceivedTask(NovelCatalogService catalogService, int resultCode, CatalogResponse response, String novelId, long time) {
        this.catalogService = catalogService;
        this.resultCode = resultCode;
        this.response = response;
        this.novelId = novelId;
        this.time = time;
    }

    @Override
    public final void run() {
        // Without a listener the task does nothing, including the log line.
        if (this.catalogService.catalogLoadListener != null) {
            StringBuilder stringBuilder = new StringBuilder("onCatalogCatalogReceived code : ");
            stringBuilder.append(this.resultCode);
            stringBuilder.append(" size : ");
            // response must be non-null, and its data must be either null or a List; any other
            // type fails the cast here and again below.
            stringBuilder.append(this.response.data == null ? "null" : Integer.valueOf(((List) this.response.data).size()));
            NovelDebugLog.sdLogD("novel_catalog", stringBuilder.toString());
            NovelDebugLog.commit();
            CatalogNotice catalogNotice = new CatalogNotice();
            catalogNotice.chapters = (List) this.response.data;
            NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(this.novelId);
            // A novel missing from NovelModel leaves the notice without a name instead of failing.
            if (novelInfo != null) {
                catalogNotice.name = novelInfo.novelName;
            }
            // time is passed through untouched; this task never reads it.
            this.catalogService.catalogLoadListener.onCatalogItemsLoadFinish(this.resultCode, this.novelId, catalogNotice, this.time);
        }
    }
}
