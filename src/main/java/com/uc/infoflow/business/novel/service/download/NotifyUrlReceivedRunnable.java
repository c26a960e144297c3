/*
 * Passes a novel's download URL, size and last-modified value from content info to every listener
 * registered in the service's downloadListeners.
 */
package com.uc.infoflow.business.novel.service.download;

import com.uc.infoflow.business.novel.model.bean.ContentInfo;

import java.util.List;

final class NotifyUrlReceivedRunnable implements Runnable {
    final ContentInfo mContentInfo;
    final String mNovelId;
    final NovelDownloadService mService;

    NotifyUrlReceivedRunnable(NovelDownloadService service, ContentInfo contentInfo, String novelId) {
        mService = service;
        mContentInfo = contentInfo;
        mNovelId = novelId;
    }

    @Override
    public final void run() {
        for (NovelDownloadService.INovelServiceDownloadListener listener : (List<NovelDownloadService.INovelServiceDownloadListener>) mService.downloadListeners) {
            // Null listeners are skipped, and a null content info means no listener is called at
            // all.
            if (!(listener == null || mContentInfo == null)) {
                listener.onDownloadUrlReceived(mNovelId, mContentInfo.mUrl, mContentInfo.mSize, mContentInfo.lastModified);
            }
        }
    }
}
