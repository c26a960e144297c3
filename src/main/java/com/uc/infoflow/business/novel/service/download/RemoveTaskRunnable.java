/*
 * Removes the task's novel from the owning ChapterDownloadHelper when run.
 */
package com.uc.infoflow.business.novel.service.download;

final class RemoveTaskRunnable implements Runnable {
    final ChapterDownloadHelper.DownloadTask mTask;

    RemoveTaskRunnable(ChapterDownloadHelper.DownloadTask task) {
        mTask = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        mTask.owner.removeTask(mTask.novelId);
    }
}
