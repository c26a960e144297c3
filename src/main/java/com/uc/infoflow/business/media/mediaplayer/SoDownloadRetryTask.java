/*
 * Restarts the download with the downloader's stored URL, size and MD5. SoMd5CheckTask posts it
 * after a failed check when a URL is set.
 */
package com.uc.infoflow.business.media.mediaplayer;

final class SoDownloadRetryTask implements Runnable {

    final SoMd5CheckTask task;


    SoDownloadRetryTask(SoMd5CheckTask task) {
        this.task = task;
    }


    @Override
    public final void run() {
        task.downloader.download(task.downloader.downloadUrl, task.downloader.mSize, task.downloader.downloadUrl, task.downloader.md5);
    }

}
