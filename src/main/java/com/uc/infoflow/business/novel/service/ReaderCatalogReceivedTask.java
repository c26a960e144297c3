/*
 * Hands a fetched chapter catalog for one novel to the catalog service's reader listener when run,
 * then writes and commits a debug log line. Every value is captured when the task is built, but
 * the listener is looked up only when run executes, so a listener set or cleared in between
 * decides the outcome.
 */
package com.uc.infoflow.business.novel.service;

import com.uc.infoflow.business.novel.util.NovelDebugLog;

import java.util.List;

final class ReaderCatalogReceivedTask implements Runnable
{

    final int catalogType;
    final List catalog;
    final String novelId;
    final int errorCode;
    final NovelCatalogService service;

    ReaderCatalogReceivedTask(NovelCatalogService catalogService, List chapterNames, String id, int type, int code) {
        service = catalogService;
        catalog = chapterNames;
        novelId = id;
        catalogType = 0;
        errorCode = code;
    }

    @Override
    public final void run() {
        // Without a listener nothing is logged either.
        if (service.readerDataListener != null) {
            // A null catalog is always reported with code 4, whatever errorCode holds.
            if (catalog == null) {            	
            	service.readerDataListener.onCatalogReceived(4, novelId, catalogType, catalog);
                NovelDebugLog.sdLogD("novel_catalog", "onReaderCatalogReceived error");
            } else {            	
            	service.readerDataListener.onCatalogReceived(errorCode, novelId, catalogType, catalog);
                NovelDebugLog.sdLogD("novel_catalog", "onReaderCatalogReceived ok");
            }
            // The commit follows either branch, so the ok and error lines are both written out.
            NovelDebugLog.commit();
        }
    }
}
