/*
 * Delivers the status and progress computed by DownloadStatusTask to the service's listeners with
 * type 2, the check-status type.
 */
package com.uc.infoflow.business.novel.service.download;

final class StatusUpdateTask implements Runnable {

    final DownloadStatusTask statusTask;
    final int status;
    final float progress;

    StatusUpdateTask(DownloadStatusTask statusTask, int status, float progress) {
        this.statusTask = statusTask;
        this.status = status;
        this.progress = progress;
    }

    @Override
    public final void run() {
        this.statusTask.service.notifyDownloadStatus(this.statusTask.novelId, 2, this.status, this.progress);
    }
}
