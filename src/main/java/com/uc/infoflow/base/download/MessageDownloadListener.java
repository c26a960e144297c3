/*
 * Every posted message carries the task itself, not a copy, as obj, with what set to 1001, and is
 * sent to the dispatcher's handler. When ObserverHandler handles such a message, it reads the
 * task's state only at handling time. A task whose state changed between posting and handling is
 * therefore reported in its newer state. Events are delivered on the handler's looper thread
 * instead of the caller's thread.
 */
package com.uc.infoflow.base.download;

import android.os.Message;

import java.util.List;

/**
 * Turns the events that change what a client shows (start, progress, pause, resume, finish,
 * error, delete) into message 1001 for the dispatcher's handler. The others are dropped.
 */
final class MessageDownloadListener implements DownloadListener {
    final DownloadDispatcher manager;

    MessageDownloadListener(DownloadDispatcher downloadDispatcher) {
        this.manager = downloadDispatcher;
    }

    public final void onDeleteAll() {
    }

    public final void onNoDownloadingTask() {
    }

    public final void onSubmit(DownloadTask downloadTask) {
    }

    public final void onDelete(DownloadTask downloadTask) {
        post(downloadTask);
    }

    public final void onDeleteList(List list) {
    }

    public final void onPauseAll(List list) {
    }

    public final void onResumeAll(List list) {
    }

    public final void onStart(DownloadTask downloadTask) {
        post(downloadTask);
    }

    public final void onError(DownloadTask downloadTask) {
        post(downloadTask);
    }

    public final void onPause(DownloadTask downloadTask) {
        post(downloadTask);
    }

    public final void onMoveSilentTask(DownloadTask downloadTask) {
    }

    /**
     * Sets mProgress to 100 before posting, so observers see full progress even if the last
     * progress event computed less.
     */
    public final void onFinish(DownloadTask downloadTask) {
        Message msg = Message.obtain();
        downloadTask.mProgress = 100;
        msg.obj = downloadTask;
        msg.what = 1001;
        this.manager.handler.sendMessage(msg);
    }

    public final void onRestart(DownloadTask downloadTask) {
        post(downloadTask);
    }

    public final void onResume(DownloadTask downloadTask) {
        post(downloadTask);
    }

    public final void onUpdateProgress(DownloadTask downloadTask) {
        new StringBuilder().append(downloadTask.mProgress).append(DownloadStatusUtils.convertState(downloadTask.info.taskState));
        Message msg = Message.obtain();
        msg.obj = downloadTask;
        msg.what = 1001;
        this.manager.handler.sendMessage(msg);
    }

    public final void onRedraw(DownloadTask downloadTask) {
    }

    public final void onConnectSuccess(DownloadTask downloadTask) {
    }

    public final void cancelNotification(int id) {
    }

    public final void cancelNotificationByTaskList(List list) {
    }

    /**
     * Message.obtain takes a message from the shared pool instead of allocating a new one;
     * sendMessage queues it at once.
     */
    private void post(DownloadTask downloadTask) {
        Message msg = Message.obtain();
        msg.obj = downloadTask;
        msg.what = 1001;
        this.manager.handler.sendMessage(msg);
    }
}
