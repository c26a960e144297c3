/*
 * Runs on the main handler once content info arrives for a novel. It stores the offline URL and a
 * formatted size in the saved NovelInfo, swaps any existing whole-novel download for one on the
 * backup URL, and notifies the service. It does nothing if the novel or the content info is null.
 */
package com.uc.infoflow.business.novel.service.download;

import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.ContentInfo;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.util.base.file.FileUtils;

final class ContentInfoApplyRunnable implements Runnable {
    final ContentInfo mContentInfo;
    final String mNovelId;
    final NovelDownloadService mService;

    ContentInfoApplyRunnable(NovelDownloadService service, String novelId, ContentInfo contentInfo) {
        mService = service;
        mNovelId = novelId;
        mContentInfo = contentInfo;
    }

    @Override
    public final void run() {
        NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(mNovelId);
        if (novelInfo == null || mContentInfo == null) {
            return;
        }
        novelInfo.offlineDownloadUrl = mContentInfo.mUrl;
        novelInfo.offlineSize = FileUtils.getFileSizeDesp(mContentInfo.mSize, "");
        NovelModel.getInstance().putNovelInfo(novelInfo);
        // Removing first clears both the state and the saved offline record, so download() below
        // cannot rebuild the old task from that record.
        mService.novelDownloadHelper.removeTask(mNovelId);
        ((NovelDownloadHelper) mService.novelDownloadHelper).download(mNovelId, mContentInfo.backupUrl, true, true);
        novelInfo.downloadStatus = 2;
        mService.notifyDownloadStatus(mNovelId, 0, 310, 0.0f);
    }
}
