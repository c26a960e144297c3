/*
 * Fetches a novel's ContentInfo off the main thread and posts it back through
 * NotifyUrlReceivedRunnable on the service's main handler. A novel of type 4 gets the paid
 * download URL; any other type is looked up by title and author.
 */
package com.uc.infoflow.business.novel.service.download;

import com.uc.infoflow.business.novel.controllers.dataprocess.NovelNetworRequestHelper;
import com.uc.infoflow.business.novel.model.bean.ContentInfo;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.util.base.assistant.ExceptionHandler;

final class ChapterContentTask implements Runnable {

    final NovelDownloadService service;
    final NovelInfo novelInfo;
    final String novelId;

    ChapterContentTask(NovelDownloadService service, NovelInfo novelInfo, String novelId) {
        this.service = service;
        this.novelInfo = novelInfo;
        this.novelId = novelId;
    }

    @Override
    public final void run() {
        ContentInfo requestBookByTitle;
        try {
            if (this.novelInfo.novelType == 4) {
                requestBookByTitle = NovelNetworRequestHelper.requestPaidDownloadUrl(this.novelId, "1");
            } else {
                requestBookByTitle = NovelNetworRequestHelper.requestBookByTitle(this.novelInfo.novelName, this.novelInfo.novelAuthor);
            }
        } catch (NovelNetworRequestHelper.NetworkException e) {
            ExceptionHandler.processFatalException(e);
            requestBookByTitle = null;
        }
        // After a network exception or a null response, an empty ContentInfo with mUrl "" is
        // posted instead, so the receiver still gets called on failure.
        if (requestBookByTitle == null) {
            requestBookByTitle = new ContentInfo();
            requestBookByTitle.mUrl = "";
        }
        NovelDownloadService.mainHandler.post(new NotifyUrlReceivedRunnable(this.service, requestBookByTitle, this.novelId));
    }
}
