/*
 * Replays one network catalog error to the catalog service's listeners, once for each type code in
 * the list. Each type is written to the debug log and then dispatched to the matching
 * NovelCatalogService notifier with the same error code and novel ID. Codes outside 1 to 7 are
 * logged but not dispatched. Nothing is logged or sent for a null or empty list.
 */
package com.uc.infoflow.business.novel.service;

import com.uc.infoflow.business.novel.util.NovelDebugLog;

import java.util.ArrayList;
import java.util.Iterator;

final class NetCatalogErrorTask implements Runnable
{

    final ArrayList errorTypes;
    final String novelId;
    final int errorCode;
    final NovelCatalogService service;

    NetCatalogErrorTask(NovelCatalogService novelcatalogservice, ArrayList arraylist, String s, int i1) {
        service = novelcatalogservice;
        errorTypes = arraylist;
        novelId = s;
        errorCode = i1;
    }

    @Override
    public final void run() {
        StringBuilder stringbuilder;
        if (errorTypes != null && errorTypes.size() > 0)
        {
            Integer integer;
            for (Iterator iterator = errorTypes.iterator(); iterator.hasNext(); )
            {
                integer = (Integer)iterator.next();
                stringbuilder = new StringBuilder("onNovelNetCatalogError id : ");
                stringbuilder.append(novelId).append(" errorCode : ").append(errorCode).append(" type : ");
                stringbuilder.append(integer);
                NovelDebugLog.sdLogD("novel_catalog", stringbuilder.toString());
                // Each code selects one notifier, so a code that appears twice notifies the same
                // listener twice.
                switch (integer) {
                case 1: 
                	NovelCatalogService.notifyCatalogReceived(service, errorCode, novelId);
                    break;

                case 2: 
                	NovelCatalogService.notifyCatalogItemsLoadFinish(service,
                			errorCode, novelId);
                    break;

				case 3: 
					NovelCatalogService.notifyCatalogLoadResult(service,
	            			errorCode, novelId);
					break;
					
                case 4: 
                	NovelCatalogService.postDownloadCatalogResult(service,
                			errorCode, novelId);
                	break;
                	
                case 5: 
                	NovelCatalogService.notifyChapterRefreshFinish(service,
                			errorCode, novelId);
                	break;
                	
                case 6: 
                	NovelCatalogService.postUpdateRequestResult(service,
                			errorCode, novelId);
                	break;
                	
                case 7: 
                	NovelCatalogService.postShuqiReloadResult(service,
                			errorCode, novelId);
                	break;
                }
            }
            // Commit is called once, after every type has been logged, rather than once per entry.
            NovelDebugLog.commit();
        }
    }
}
