/*
 * Hands one catalog load result to the catalog service's listeners. The catalog listener gets the
 * response data wrapped in a CatalogNotice together with resultCode and timestamp. The reader data
 * listener separately gets code and items. Either listener may be null and is then skipped, and
 * all the inputs are fixed at construction.
 */
package com.uc.infoflow.business.novel.service;

import com.uc.infoflow.business.novel.catalog.CatalogNotice;
import com.uc.infoflow.business.novel.catalog.CatalogResponse;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.NovelInfoBean;
import com.uc.infoflow.business.novel.util.NovelDebugLog;

import java.util.List;

final class CatalogLoadResultTask implements Runnable {
    final NovelCatalogService service;
    final int resultCode;
    final CatalogResponse catalogResult;
    final String bookId;
    final long timestamp;
    final int code;
    final List items;

    CatalogLoadResultTask(NovelCatalogService service, int resultCode, CatalogResponse catalogResult, String bookId, long timestamp, int code, List items) {
        this.service = service;
        this.resultCode = resultCode;
        this.catalogResult = catalogResult;
        this.bookId = bookId;
        this.timestamp = timestamp;
        this.code = code;
        this.items = items;
    }

    @Override
    public final void run() {
        // catalogResult must be non-null. Its data is read as a List, and null data is logged as
        // "null".
        NovelDebugLog.sdLogD("novel_catalog", "onRefreshNetCatalogReceived code : " + this.resultCode + " size : " + (this.catalogResult.data == null ? "null" : Integer.valueOf(((List) this.catalogResult.data).size())));
        // The log line is committed before any listener is called.
        NovelDebugLog.commit();
        if (this.service.catalogLoadListener != null) {
            CatalogNotice notice = new CatalogNotice();
            // The data is cast to List unchecked, so it must hold a List or be null.
            notice.chapters = (List) this.catalogResult.data;
            NovelInfoBean info2 = NovelModel.getInstance().getNovelInfo(this.bookId);
            // sourceId stays unset while the novel info is unknown.
            if (info2 != null) {
                notice.sourceId = info2.novelDownloadSource;
            }
            this.service.catalogLoadListener.onCatalogItemsLoadFinish(this.resultCode, this.bookId, notice, this.timestamp);
        }
        if (this.service.readerDataListener != null) {
            // This listener gets code and items, not resultCode and the response, with 0 as its
            // third argument.
            this.service.readerDataListener.onCatalogReceived(this.code, this.bookId, 0, this.items);
        }
    }
}
