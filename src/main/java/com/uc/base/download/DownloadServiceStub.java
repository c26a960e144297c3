/*
 * Server side of the download service. Calls that change state are wrapped in Runnables and posted
 * to the UI thread, so they return to the caller before the engine acts. The two lookups read the
 * controller's task list directly on the calling thread and return info objects taken from it.
 */
package com.uc.base.download;

import android.text.TextUtils;

import com.uc.base.system.platform.AppContext;
import com.uc.infoflow.base.download.DownloadController;
import com.uc.infoflow.base.download.DownloadTask;
import com.uc.infoflow.base.download.DownloadTaskInfo;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

class DownloadServiceStub extends IDownloadService.Stub {
    final DownloadManager manager;

    DownloadServiceStub(DownloadManager downloadManager) {
        this.manager = downloadManager;
    }

    /**
     * Registration is deferred like the other changes, so an update sent right after this call
     * returns may not reach the new client yet.
     */
    public void registerInterestGroup(int nGroupId, IDownloadClient observer) {
        ThreadManager.post(ThreadManager.THREAD_UI, new RegisterInterestTask(this, nGroupId, observer));
    }

    public void unregisterInterestGroup(int nGroupId, IDownloadClient observer) {
        ThreadManager.post(ThreadManager.THREAD_UI, new UnregisterInterestTask(this, nGroupId, observer));
    }

    /**
     * Returns null rather than an empty array, both when there are no tasks and when none matches.
     * For example, tasks in groups 2, 5, 2 queried with 2 give the first and third tasks' info, in
     * that order.
     */
    public DownloadTaskInfo[] getAllDownloadTask(int nGroupId) {
        Vector allTask = DownloadController.getInstance(AppContext.getContext()).getAllTasks();
        if (allTask.size() <= 0) {
            return null;
        }
        List tempTaskList = new ArrayList();
        Iterator it = allTask.iterator();
        while (it.hasNext()) {
            DownloadTask oTask = (DownloadTask) it.next();
            if (nGroupId == oTask.info.groupId) {
                tempTaskList.add(oTask);
            }
        }
        if (tempTaskList.size() <= 0) {
            return null;
        }
        DownloadTaskInfo[] res = new DownloadTaskInfo[tempTaskList.size()];
        for (int i = 0; i < tempTaskList.size(); i++) {
            res[i] = ((DownloadTask) tempTaskList.get(i)).info;
        }
        return res;
    }

    /**
     * Linear scan that returns the first task whose url matches exactly. A null or empty url
     * returns null without scanning.
     */
    public DownloadTaskInfo findDownloadTask(String url) {
        if (!TextUtils.isEmpty(url)) {
            Iterator it = DownloadController.getInstance(AppContext.getContext()).getAllTasks().iterator();
            while (it.hasNext()) {
                DownloadTask oTask = (DownloadTask) it.next();
                if (url.equals(oTask.info.url)) {
                    return oTask.info;
                }
            }
        }
        return null;
    }

    /**
     * The task is built from taskInfo and submitted later, on the UI thread, by
     * SubmitTaskRunnable.
     */
    public void submitTask(DownloadTaskInfo taskInfo, boolean needRestart, boolean wifiOnly) {
        ThreadManager.post(ThreadManager.THREAD_UI, new SubmitTaskRunnable(this, taskInfo));
    }

    /**
     * Each url operation below only posts its Runnable; the work on the url happens in that
     * Runnable on the UI thread.
     */
    public void restartTask(String url) {
        ThreadManager.post(ThreadManager.THREAD_UI, new CancelUrlTask(this, url));
    }

    public void resumeTask(String url) {
        ThreadManager.post(ThreadManager.THREAD_UI, new RemoveUrlTask(this, url));
    }

    public void pauseTask(String url) {
        ThreadManager.post(ThreadManager.THREAD_UI, new PauseTaskRunnable(this, url));
    }

    public void removeTask(String url, boolean clearFile) {
        ThreadManager.post(ThreadManager.THREAD_UI, new UrlTaskRunnable(this, url, clearFile));
    }
}
