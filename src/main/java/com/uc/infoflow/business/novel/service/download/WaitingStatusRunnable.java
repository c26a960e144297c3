/*
 * Reports status 309 with progress 0, and 1 as the second argument, for the task's novel through
 * the owner's listener.
 */
package com.uc.infoflow.business.novel.service.download;

final class WaitingStatusRunnable implements Runnable {
    final ChapterDownloadHelper.DownloadTask mTask;

    WaitingStatusRunnable(ChapterDownloadHelper.DownloadTask task) {
        mTask = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        mTask.owner.listener.onUpdateDownloadStatus(mTask.novelId, 1, 309, 0.0f);
    }
}
