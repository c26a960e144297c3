/*
 * Requests the download URL for a novel id. It posts a ContentInfoCallbackRunnable on the
 * service's main handler, carrying this task and the result, only when the returned info has a
 * non-empty mUrl. The runnable can reach the callback through the task.
 */
package com.uc.infoflow.business.novel.service.download;

import android.text.TextUtils;

import com.uc.infoflow.business.novel.controllers.dataprocess.NovelNetworRequestHelper;
import com.uc.infoflow.business.novel.model.bean.ContentInfo;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.util.base.assistant.ExceptionHandler;

public final class ContentInfoFetchTask implements Runnable {

    final NovelDownloadService service;
    final NovelInfo novelInfo;
    final NovelDownloadService.IDownloadContentInfoCallback callback;

    public ContentInfoFetchTask(NovelDownloadService novelDownloadService, NovelInfo novelInfo, NovelDownloadService.IDownloadContentInfoCallback callback) {
        this.service = novelDownloadService;
        this.novelInfo = novelInfo;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            // A null novelInfo does nothing.
            if (this.novelInfo != null) {
                ContentInfo requestDownloadUrl = NovelNetworRequestHelper.requestDownloadUrl(this.novelInfo.getNovelId());
                if (requestDownloadUrl != null && !TextUtils.isEmpty(requestDownloadUrl.mUrl)) {
                    NovelDownloadService.mainHandler.post(new ContentInfoCallbackRunnable(this, requestDownloadUrl));
                }
            }
        } catch (Exception e) {
            // Any exception is handed to ExceptionHandler and nothing is posted, so the callback
            // is not called after a failure or when the URL is empty.
            ExceptionHandler.processFatalException(e);
        }
    }
}
