/*
 * Delivers a catalog list for one novel to the service's readerDataListener, and does nothing when
 * that listener is null.
 */
package com.uc.infoflow.business.novel.service;

import java.util.List;

final class CatalogCallbackTask implements Runnable {
    final List catalogList;
    final String novelId;
    final NovelCatalogService service;

    CatalogCallbackTask(NovelCatalogService service, String novelId, List list) {
        this.service = service;
        this.novelId = novelId;
        this.catalogList = list;
    }

    @Override
    public final void run() {
        if (this.service.readerDataListener != null) {
            // Both numeric arguments are fixed at zero, and the list reference is forwarded as
            // given.
            this.service.readerDataListener.onCatalogReceived(0, this.novelId, 0, this.catalogList);
        }
    }
}
