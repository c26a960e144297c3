package com.uc.infoflow.business.novel.service.download;

final class WaitingStatusRunnable implements Runnable {
    final TaskScheduler.PendingTask mTask;

    WaitingStatusRunnable(TaskScheduler.PendingTask task) {
        mTask = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Reports status 309 with zero progress for the pending novel.
        mTask.owner.mListener.onUpdateDownloadStatus(mTask.novelId, 1, 309, 0.0f);
    }
}
