/*
 * Posted to the UI thread by notifySuccess; calls onDownloadSuccess on each registered listener in
 * registration order, each one receiving the same url and task info.
 */
package com.uc.infoflow.business.audios.download;

import com.uc.infoflow.base.download.DownloadTaskInfo;

import java.util.Iterator;

final class DownloadSuccessTask implements Runnable {
	final AudioDownloader downloader;
	final String url;
	final DownloadTaskInfo taskInfo;
	
	DownloadSuccessTask(AudioDownloader downloader, String url, DownloadTaskInfo taskInfo) {
		this.downloader = downloader;
		this.url = url;
		this.taskInfo = taskInfo;
	}

	@Override
	public final void run() {
		Iterator itr = downloader.listeners.iterator();
		while (itr.hasNext()) {
			IAudioDownloadListener listener = (IAudioDownloadListener) itr.next();
			listener.onDownloadSuccess(url, taskInfo);
		}
	}
}
