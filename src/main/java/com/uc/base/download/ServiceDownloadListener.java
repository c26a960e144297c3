/*
 * Engine listener that turns finish, progress and error events into Messages posted to the
 * DownloadManager's handler, with what codes 1002, 1001 and 1003 respectively; every other
 * callback does nothing. Each message carries the DownloadTask object itself as obj, so the
 * handler reads the task's current fields. Handling therefore moves from the engine's calling
 * thread to whatever thread mHandler's looper runs on.
 */
package com.uc.base.download;

import android.os.Message;

import com.uc.infoflow.base.download.DownloadListener;
import com.uc.infoflow.base.download.DownloadTask;
import com.uc.util.base.file.FileUtils;

import java.io.File;
import java.util.List;

final class ServiceDownloadListener implements DownloadListener {
	final DownloadManager downloadManager;

	ServiceDownloadListener(DownloadManager downloadManager) {
		this.downloadManager = downloadManager;
	}

	public final void onFinish(DownloadTask task) {

		Message message = Message.obtain();
		// Progress is forced to 100 before posting, so the handler sees a completed task even if
		// the last progress update reported less.
		task.mProgress = 100;
		message.obj = task;
		message.what = 1002;
		downloadManager.mHandler.sendMessage(message);
	}

	public final void onSubmit(DownloadTask task) {

	}

	public final void onStart(DownloadTask task) {
	}

	public final void onDelete(DownloadTask task) {
	}

	public final void onPause(DownloadTask task) {
	}

	public final void onResume(DownloadTask task) {
	}

	public final void onUpdateProgress(DownloadTask task) {
		Message message = Message.obtain();
		message.obj = task;
		message.what = 1001;
		downloadManager.mHandler.sendMessage(message);
	}

	public final void onDeleteAll() {
	}

	public final void onPauseAll(List list) {
		new StringBuilder("DownloadManagerService: onPauseAll size : ").append(list != null ? list
				.size() : 0);
	}

	public final void onRestart(DownloadTask task) {
	}

	public final void cancelNotification(int id) {
	}

	public final void onResumeAll(List list) {
		new StringBuilder("DownloadManagerService: onResumeAll size : ").append(list != null ? list
				.size() : 0);
	}

	public final void onRedraw(DownloadTask task) {
	}

	public final void onMoveSilentTask(DownloadTask task) {
	}

	public final void onError(DownloadTask task) {
		// On error the partial file at filePath/fileName is deleted; a null task skips the
		// deletion but still posts 1003 with a null obj.
		if (task != null) {
			FileUtils.delete(new File(task.info.filePath, task.info.fileName));
		}

		Message message = Message.obtain();
		message.obj = task;
		message.what = 1003;
		downloadManager.mHandler.sendMessage(message);
	}

	public final void onNoDownloadingTask() {
	}

	public final void onConnectSuccess(DownloadTask task) {
	}

	public final void cancelNotificationByTaskList(List list) {
	}

	public final void onDeleteList(List list) {
	}
}
