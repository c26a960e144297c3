/*
 * Runs on the UI thread after notifyFail posts it, and calls onDownloadFail on each listener
 * registered with the downloader, in registration order.
 */
package com.uc.infoflow.business.audios.download;

import com.uc.infoflow.base.download.DownloadTaskInfo;

import java.util.Iterator;

final class DownloadFailTask implements Runnable {
	final AudioDownloader downloader;
    /**
     * The url the caller passed; the taskInfo beside it may be null.
     */
    final String url;
    final DownloadTaskInfo taskInfo;

    DownloadFailTask(AudioDownloader downloader, String url, DownloadTaskInfo taskInfo) {
        this.downloader = downloader;
        this.url = url;
        this.taskInfo = taskInfo;
    }

    @Override
	public final void run() {
        Iterator itr = downloader.listeners.iterator();
        while (itr.hasNext()) {
            IAudioDownloadListener listener = (IAudioDownloadListener) itr.next();
            listener.onDownloadFail(url, taskInfo);
        }
    }
}
