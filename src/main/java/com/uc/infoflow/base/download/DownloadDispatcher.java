/*
 * Fans download events out to every registered DownloadTaskManager. A lazily made singleton hooks
 * a MessageDownloadListener onto the DownloadController when it is built, so the listener exists
 * before any task is submitted through startDownload. Task changes reach updateObserver through
 * the main-looper handler, while updateCreated runs on whatever thread calls it.
 */
package com.uc.infoflow.base.download;

import android.os.Handler;
import android.os.Looper;

import com.uc.base.system.context.AppContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the engine's task events to the in-process download clients on the main thread: the
 * engine's events become message 1001 on handler (MessageDownloadListener), whose handling
 * (ObserverHandler) calls updateObserver with the task's UI code, which tells every registered
 * DownloadTaskManager.
 */
public final class DownloadDispatcher {
    private static DownloadDispatcher sInstance;

    final Handler handler = new ObserverHandler(this, Looper.getMainLooper());
    /**
     * Copy-on-write, so the loops below walk a snapshot and a manager registering from another
     * thread never breaks an iteration in progress.
     */
    private final List<DownloadTaskManager> managers = new CopyOnWriteArrayList<DownloadTaskManager>();

    private DownloadDispatcher() {
        // Done in the constructor, so every path through getInstance leaves the engine listener
        // attached exactly once.
        DownloadController.getInstance(AppContext.getApplicationContext()).addListener(new MessageDownloadListener(this));
    }

    public static synchronized DownloadDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadDispatcher();
        }
        return sInstance;
    }

    /** Starts (or resumes) the download of the task with the engine. */
    public static void startDownload(DownloadTask task) {
        if (task != null) {
            // Called only for its side effect: the dispatcher and its engine listener must exist
            // before submit, or events of this task could be missed.
            getInstance();
            DownloadController.getInstance(AppContext.getApplicationContext()).submit(task);
        }
    }

    final void register(DownloadTaskManager manager) {
        // Keeps each manager once, so one event is never delivered twice to the same manager.
        if (!this.managers.contains(manager)) {
            this.managers.add(manager);
        }
    }

    /** A task was added by one of the clients. */
    final void updateCreated(DownloadTask task) {
        for (DownloadTaskManager manager : this.managers) {
            manager.onTaskCreated(task);
        }
    }

    /** On the main thread: the task's state changed (code: DownloadStatusUtils.UI_*). */
    final void updateObserver(int code, DownloadTask task) {
        for (DownloadTaskManager manager : this.managers) {
            manager.onTaskChanged(code, task);
        }
    }
}
