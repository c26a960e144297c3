/*
 * Copies fetched content info into the NovelInfo held by a ContentInfoFetchTask and saves it. It
 * passes the info on to the task's callback only while the novel's download status is 0 or 1.
 */
package com.uc.infoflow.business.novel.service.download;

import android.text.TextUtils;

import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.ContentInfo;

final class ContentInfoCallbackRunnable implements Runnable {
    final ContentInfo mContentInfo;
    final ContentInfoFetchTask mTask;

    ContentInfoCallbackRunnable(ContentInfoFetchTask novelTaskHolder, ContentInfo contentInfo) {
        mTask = novelTaskHolder;
        mContentInfo = contentInfo;
    }

    @Override
    public final void run() {
        if (mTask.novelInfo != null) {
            mTask.novelInfo.offlineDownloadUrl = mContentInfo.mUrl;
            // Unlike ContentInfoApplyRunnable, this stores the plain size number, so a size of
            // 2048 is saved as "2048" rather than as a formatted description.
            mTask.novelInfo.offlineSize = String.valueOf(mContentInfo.mSize);
            NovelModel.getInstance().putNovelInfo(mTask.novelInfo);
            if ((mTask.novelInfo.downloadStatus == 0 || mTask.novelInfo.downloadStatus == 1) && !TextUtils.isEmpty(mTask.novelInfo.offlineSize)) {
                mTask.callback.onContentInfoDownloaded(mContentInfo);
            }
        }
    }
}
