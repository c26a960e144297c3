/*
 * Delivers a catalog update result later by calling the catalog service's update request listener
 * with the error code and novel ID, and skips the call when no listener is set.
 */
package com.uc.infoflow.business.novel.service;

final class NovelUpdateFinishTask implements Runnable
{
    final String novelId;
    final int errorCode;
    final NovelCatalogService service;

    NovelUpdateFinishTask(NovelCatalogService catalogService, int errorcode, String s) {
    	service = catalogService;
        errorCode = errorcode;
        novelId = s;
    }

    @Override
    public final void run() {
        if (service.updateRequestListener != null) {
        	service.updateRequestListener.onNovelUpdateFinish(errorCode, novelId);
        }
    }
}
