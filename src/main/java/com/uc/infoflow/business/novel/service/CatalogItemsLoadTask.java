/*
 * Carries a catalog-items load result so it can run later, handing the error code and novel ID to
 * the catalog service's download listener, and doing nothing when no listener is set.
 */
package com.uc.infoflow.business.novel.service;

final class CatalogItemsLoadTask implements Runnable {

    final String novelId;
    final NovelCatalogService service;
    final int errorCode;
    

    CatalogItemsLoadTask(NovelCatalogService novelcatalogservice, int errorcode, String bookId) {
    	service = novelcatalogservice;
        errorCode = errorcode;
        novelId = bookId;
    }

    @Override
    public final void run() {
		if (service.downloadCatalogListener != null) {
			service.downloadCatalogListener.onCatalogItemsLoadFinish(errorCode, novelId);
		}		
    }
}
