/*
 * Passes download events on to a wrapped listener and filters some of them by the task's
 * displayState: pause and resume pass only when it is 0, and error passes only when it is not 1.
 * Progress events first compute the task's percentage, and pause-all passes only a non-empty list.
 * The two notification-cancel calls do nothing, and every other event is forwarded unchanged.
 */
package com.uc.infoflow.base.download;

import android.content.Context;

import java.util.List;

public final class ForwardingDownloadListener implements DownloadListener {
    Context mContext = null;
    private DownloadListener delegate;
    private int retryLimit = 0;

    public ForwardingDownloadListener(Context context, DownloadListener downloadListener) {
        this.delegate = downloadListener;
        this.mContext = context;
        this.retryLimit = 3;
    }

    public final void onDeleteAll() {
        this.delegate.onDeleteAll();
    }

    public final void onDelete(DownloadTask downloadTask) {
        this.delegate.onDelete(downloadTask);
    }

    public final void onDeleteList(List<DownloadTask> list) {
        this.delegate.onDeleteList(list);
    }

    public final void onSubmit(DownloadTask downloadTask) {
        this.delegate.onSubmit(downloadTask);
    }

    public final void onPause(DownloadTask downloadTask) {
        if (downloadTask.displayState == (byte) 0) {
            this.delegate.onPause(downloadTask);
        }
    }

    /**
     * A null or empty list is dropped, whereas onResumeAll forwards any list.
     */
    public final void onPauseAll(List<DownloadTask> list) {
        if (list != null && list.size() > 0) {
            for (Object task : list) {
            }
            this.delegate.onPauseAll(list);
        }
    }

    /**
     * Dropped; the delegate never hears of it.
     */
    public final void cancelNotification(int id) {
    }

    public final void onError(DownloadTask downloadTask) {
        if (downloadTask.displayState != (byte) 1) {
            this.delegate.onError(downloadTask);
        }
    }

    public final void onNoDownloadingTask() {
        this.delegate.onNoDownloadingTask();
    }

    public final void onRedraw(DownloadTask downloadTask) {
        this.delegate.onRedraw(downloadTask);
    }

    public final void onRestart(DownloadTask downloadTask) {
        this.delegate.onRestart(downloadTask);
    }

    public final void onUpdateProgress(DownloadTask downloadTask) {
        // The percentage is an integer and is truncated: 512 of 2048 bytes gives 51200 / 2048 =
        // 25. A totalSize of 0 or below leaves mProgress unchanged, and the event is still
        // forwarded.
        if (downloadTask.totalSize > 0) {
            downloadTask.mProgress = (int) ((downloadTask.downloadedSize.get() * 100) / downloadTask.totalSize);
        }
        this.delegate.onUpdateProgress(downloadTask);
    }

    public final void onConnectSuccess(DownloadTask downloadTask) {
        this.delegate.onConnectSuccess(downloadTask);
    }

    public final void onResume(DownloadTask downloadTask) {
        if (downloadTask.displayState == (byte) 0) {
            this.delegate.onResume(downloadTask);
        }
    }

    public final void onResumeAll(List<DownloadTask> list) {
        this.delegate.onResumeAll(list);
    }

    public final void cancelNotificationByTaskList(List<DownloadTask> list) {
    }

    public final void onStart(DownloadTask downloadTask) {
        this.delegate.onStart(downloadTask);
    }

    public final void onMoveSilentTask(DownloadTask downloadTask) {
        this.delegate.onMoveSilentTask(downloadTask);
    }

    /**
     * Forwarded whatever displayState is.
     */
    public final void onFinish(DownloadTask downloadTask) {
        if (downloadTask.displayState == (byte) 0) {
            boolean notifyFinished = downloadTask.notifyFinished;
        }
        this.delegate.onFinish(downloadTask);
    }
}
