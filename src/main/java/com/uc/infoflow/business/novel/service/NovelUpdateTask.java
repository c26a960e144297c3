/*
 * Wraps a single NovelInfo in a list so that it goes through the same buildCheckList and
 * checkUpdates path that NovelBatchUpdateTask uses for many novels.
 */
package com.uc.infoflow.business.novel.service;

import com.uc.infoflow.business.novel.controllers.dataprocess.NovelNetworRequestHelper;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.util.base.assistant.ExceptionHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks one novel for updates and reports the count through notifyCheckUpdateFinish with code 0.
 */
final class NovelUpdateTask implements Runnable {
    final String novelId;
    final NovelUpdateService service;

    NovelUpdateTask(NovelUpdateService novelUpdateService, String novelId) {
        this.service = novelUpdateService;
        this.novelId = novelId;
    }

    @Override
    public final void run() {
        int i = 0;
        try {
            NovelUpdateChecker novelUpdateChecker = this.service.updateChecker;
            NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(this.novelId);
            // A novel missing from the model still gets a finish notice, with a count of 0.
            if (novelInfo != null) {
                List arrayList = new ArrayList();
                arrayList.add(novelInfo);
                List buildCheckList = novelUpdateChecker.buildCheckList(arrayList);
                if (buildCheckList != null && buildCheckList.size() > 0) {
                    i = novelUpdateChecker.checkUpdates(buildCheckList);
                }
            }
            // Unlike NovelBatchUpdateTask, this notice is sent regardless of updateStarted.
            NovelUpdateService.notifyCheckUpdateFinish(this.service, 0, i);
        } catch (NovelNetworRequestHelper.NetworkException e) {
            ExceptionHandler.processFatalException(e);
        }
    }
}
