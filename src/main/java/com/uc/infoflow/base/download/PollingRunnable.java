/*
 * Schedules another check after 60000 ms while a task is downloading or pending; otherwise it
 * signals onNoDownloadingTask unless suppressNoTaskNotify is set.
 */
package com.uc.infoflow.base.download;

final class PollingRunnable implements Runnable {
    final DownloadController owner;

    PollingRunnable(DownloadController downloadController) {
        this.owner = downloadController;
    }

    public final void run() {
        // Clears any queued copies of this runnable before deciding whether to schedule
        // owner.mRunnable again.
        this.owner.mHandler.removeCallbacks(this);
        if (this.owner.hasDownloadingTask() || this.owner.hasPendingTask) {
            this.owner.mHandler.postDelayed(this.owner.mRunnable, 60000);
        } else if (!this.owner.suppressNoTaskNotify) {
            this.owner.listener.onNoDownloadingTask();
        }
    }
}
