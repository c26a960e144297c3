/*
 * Turns one download service event into a listener callback on the UI thread, based only on the
 * task's converted state.
 */
package com.uc.infoflow.business.audios.download;

import com.uc.infoflow.base.download.DownloadStatusUtils;
import com.uc.infoflow.base.download.DownloadTaskInfo;

final class DownloadUpdateTask implements Runnable {
	final AudioDownloader client;
	final int eventType;
	final DownloadTaskInfo taskInfo;
	
	DownloadUpdateTask(AudioDownloader client, int eventType, DownloadTaskInfo taskInfo) {
		this.client = client;
		this.eventType = eventType;
		this.taskInfo = taskInfo;
	}

	@Override
	public final void run() {
		// Every event with task info reaches the status check; taskInfo is dereferenced without a
		// further null check.
		if (taskInfo != null) {
			int completeEvent = DownloadStatusUtils.convertState(taskInfo.taskState);
			// For state 1005 the download counts as a success only if its file moves into the
			// audio directory, after which the observer is told to rescan.
			if (completeEvent == 1005) {
				if (AudioDownloader.moveDownloadedFile(taskInfo)) {
					AudioDownloader.sendFileChangedBroadcast();
					client.notifySuccess(taskInfo.url, taskInfo);
				} else {
					client.notifyFail(taskInfo.url, taskInfo);
				}
			} else if (completeEvent == 1006) {
				client.notifyFail(taskInfo.url, taskInfo);
			}
		}
	}
}
