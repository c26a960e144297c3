/*
 * Looks up a stored novel's content info over the network by name and author, then hands it to
 * ContentInfoApplyRunnable on NovelDownloadService.mainHandler. On a network failure it posts a
 * PauseTask for the novel instead and reports the exception. It does nothing when the novel is not
 * in NovelModel.
 */
package com.uc.infoflow.business.novel.service.download;

import com.uc.infoflow.business.novel.controllers.dataprocess.NovelNetworRequestHelper;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.ContentInfo;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.util.base.assistant.ExceptionHandler;

final class FetchContentInfoRunnable implements Runnable {
    final String mNovelId;
    final NovelDownloadService mService;

    FetchContentInfoRunnable(NovelDownloadService service, String novelId) {
        mService = service;
        mNovelId = novelId;
    }

    @Override
    public final void run() {
        try {
            NovelInfo fileInfo = NovelModel.getInstance().getNovelInfo(mNovelId);
            if (fileInfo != null) {
                ContentInfo contentInfo = NovelNetworRequestHelper.requestBookByTitle(fileInfo.novelName, fileInfo.novelAuthor);
                // The backup URL is rewritten from the primary URL by NovelUtils.replaceHost,
                // because it is the URL the apply step downloads from.
                contentInfo.backupUrl = NovelUtils.replaceHost(contentInfo.mUrl, contentInfo.backupUrl);
                NovelDownloadService.mainHandler.post(new ContentInfoApplyRunnable(mService, mNovelId, contentInfo));
            }
        } catch (NovelNetworRequestHelper.NetworkException e) {
            // The pause goes through the same main handler as the apply step, so either outcome
            // reaches the service on that thread.
            NovelDownloadService.mainHandler.post(new PauseTask(mService, mNovelId));
            ExceptionHandler.processFatalException(e);
        }
    }
}
