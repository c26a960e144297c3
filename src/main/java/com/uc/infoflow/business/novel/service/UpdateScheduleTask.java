/*
 * Requests a catalog refresh for every local novel of type 0 whose update status is 2, which is
 * the status NovelUpdateChecker sets when it finds an update. The update service is registered as
 * the catalog service's update listener first, so each refresh result reaches it. Nothing is
 * requested when the novel list or the catalog service is null.
 */
package com.uc.infoflow.business.novel.service;

import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;

import java.util.Iterator;
import java.util.List;

final class UpdateScheduleTask implements Runnable
{

    final NovelUpdateService service;

    UpdateScheduleTask(NovelUpdateService novelupdateservice) {
        service = novelupdateservice;
    }

    @Override
    public final void run() {
    	// 获取本地小说列表
        List novelInfoList = NovelModel.getInstance().getSortNovelInfoList();
        NovelCatalogService novelcallback = service.callback.getNovelCatalogService();
        if (novelcallback != null) {
        	novelcallback.updateRequestListener = service;
        }
        if (novelInfoList != null && novelcallback != null)
        {
            NovelInfo novelInfo;    	
            for (Iterator iterator = novelInfoList.iterator(); iterator.hasNext();)
            {
                novelInfo = (NovelInfo)iterator.next();
                if (novelInfo != null && novelInfo.novelType == 0
                		&& novelInfo.updateStatus == 2) {
                	// 拉取目录信息
                	novelcallback.requestCatalogRefresh(novelInfo.getNovelId());
                }
            }
        }
    }
}
