/*
 * Turns a submitted DownloadTaskInfo into a new DownloadTask and hands it to the engine held by
 * DownloadManager; a null info is ignored.
 */
package com.uc.base.download;

import com.uc.infoflow.base.download.DownloadTask;
import com.uc.infoflow.base.download.DownloadTaskInfo;

final class SubmitTaskRunnable implements Runnable {
    final DownloadServiceStub service;
    final DownloadTaskInfo task;

    SubmitTaskRunnable(DownloadServiceStub downloadServiceStub, DownloadTaskInfo downloadTaskInfo) {
        this.service = downloadServiceStub;
        this.task = downloadTaskInfo;
    }

    public final void run() {
        if (this.task != null) {
            this.service.manager.downloadEngine.submit(new DownloadTask(this.task));
        }
    }
}
