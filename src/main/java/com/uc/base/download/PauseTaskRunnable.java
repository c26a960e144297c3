/*
 * Pauses the download for a url, on the thread this is posted to, through the engine held by
 * DownloadManager; a null or empty url does nothing.
 */
package com.uc.base.download;

import android.text.TextUtils;

import com.uc.infoflow.base.download.DownloadController;

final class PauseTaskRunnable implements Runnable {
    final String url;
    final DownloadServiceStub service;

    PauseTaskRunnable(DownloadServiceStub downloadServiceStub, String url) {
        this.service = downloadServiceStub;
        this.url = url;
    }

    public final void run() {
        if (!TextUtils.isEmpty(this.url)) {
            DownloadController downloadController = this.service.manager.downloadEngine;
            downloadController.pauseTask(this.url);
        }
    }
}
