/*
 * Reports a failed library download to the downloader's listener. SoMd5CheckTask posts it to the
 * downloader's handler.
 */
package com.uc.infoflow.business.media.mediaplayer;

final class SoDownloadFailTask implements Runnable {

    final SoMd5CheckTask task;


    SoDownloadFailTask(SoMd5CheckTask task) {
        this.task = task;
    }


    @Override
    public final void run() {
        task.downloader.listener.onSoDownloadFail();
    }

}
