/*
 * Callback contract for download events. It has one method per task transition (submit, start,
 * connect, progress, pause, resume, restart, finish, error, delete, silent move, redraw), list and
 * all-task variants, a no-downloading-task signal, and notification cancellation by id or by task
 * list. ForwardingDownloadListener filters and forwards these events, and MessageDownloadListener
 * turns some of them into handler messages.
 */
package com.uc.infoflow.base.download;

import java.util.List;

public interface DownloadListener {
    void cancelNotification(int id);

    void cancelNotificationByTaskList(List<DownloadTask> list);

    void onConnectSuccess(DownloadTask downloadTask);

    void onDelete(DownloadTask downloadTask);

    void onDeleteAll();

    void onDeleteList(List<DownloadTask> list);

    void onError(DownloadTask downloadTask);

    void onFinish(DownloadTask downloadTask);

    void onMoveSilentTask(DownloadTask downloadTask);

    void onNoDownloadingTask();

    void onPause(DownloadTask downloadTask);

    void onPauseAll(List<DownloadTask> list);

    void onRedraw(DownloadTask downloadTask);

    void onRestart(DownloadTask downloadTask);

    void onResume(DownloadTask downloadTask);

    void onResumeAll(List<DownloadTask> list);

    void onStart(DownloadTask downloadTask);

    void onSubmit(DownloadTask downloadTask);

    void onUpdateProgress(DownloadTask downloadTask);
}
