/*
 * Filters dispatcher events for one client. Each instance registers itself with the
 * DownloadDispatcher when constructed. It forwards created and changed tasks to its
 * IDownloadServiceClient only when the task's category was added with addTaskType, so a manager
 * with no types added is told nothing.
 */
package com.uc.infoflow.base.download;

import android.content.Context;

import com.uc.base.system.context.AppContext;
import com.uc.infoflow.base.download.service.IDownloadServiceClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A download client's view of the engine: it tells its client about the tasks of the types
 * (DownloadTaskInfo.category) it was given.
 */
public final class DownloadTaskManager {
    final Context mContext;
    final IDownloadServiceClient client;
    /** The task types this client is told about. */
    public final List<Integer> taskTypes = new CopyOnWriteArrayList<Integer>();

    public DownloadTaskManager(Context context, IDownloadServiceClient client) {
        this.mContext = context;
        this.client = client;
        // Runs after both fields are set, so the dispatcher never reaches a manager whose client
        // is still unassigned.
        DownloadDispatcher.getInstance().register(this);
    }

    public final void addTaskType(int type) {
        // contains boxes the int and compares by value, so adding the same type twice keeps a
        // single entry.
        if (!this.taskTypes.contains(type)) {
            this.taskTypes.add(type);
        }
    }

    /** Starts the download of the task (made by DownloadTask.Factory.create with its type). */
    public static void addTask(DownloadTask task) {
        if (task == null) {
            return;
        }
        // Taken before startDownload so the check sees the engine as it stood before this submit;
        // a URL the engine already holds submits again but fires no created event.
        boolean isNew = DownloadController.getInstance(AppContext.getApplicationContext()).findTask(task.info.url) == null;
        DownloadDispatcher.startDownload(task);
        if (isNew) {
            DownloadDispatcher.getInstance().updateCreated(task);
        }
    }

    final void onTaskChanged(int code, DownloadTask task) {
        // A null client drops every event; the category is looked up as a boxed Integer in
        // taskTypes.
        if (this.client != null && this.taskTypes.contains(task.info.category)) {
            this.client.updateObserver(code, task);
        }
    }

    final void onTaskCreated(DownloadTask task) {
        if (this.client != null && this.taskTypes.contains(task.info.category)) {
            this.client.updateCreateTaskEvent(task.info.category, task.info.seq, task);
        }
    }
}
