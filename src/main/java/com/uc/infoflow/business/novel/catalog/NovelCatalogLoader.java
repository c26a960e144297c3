/*
 * Queues catalog-loading tasks for novels and runs them on a lazily created single-thread
 * executor. A new request whose key matches a queued task is merged into that task instead of
 * being queued again. pendingTasks and currentTask are only touched under this object's lock in
 * the methods shown. Results go out through the INovelCatalogLoader listener.
 */
package com.uc.infoflow.business.novel.catalog;

import android.text.TextUtils;

import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NovelCatalogLoader {
    INovelCatalogLoader listener = null;
    /**
     * Pending tasks in run order. Tasks with request type 0 go to the front and all others to the
     * back.
     */
    ArrayList pendingTasks = new ArrayList();
    NovelCatalogTask currentTask = null;
    private ExecutorService executor = null;
    /**
     * One shared runnable that is submitted again for each newly queued task.
     */
    private Runnable mRunnable = new CatalogLoadRunnable(this);

    public NovelCatalogLoader(INovelCatalogLoader catalogLoader) {
        listener = catalogLoader;
    }

    /**
     * Does nothing for a novel unknown to NovelModel. priority is used both as the task priority
     * and as the enqueue index. The task is created with request type 0, so it jumps to the head
     * of the queue.
     */
    public final void loadCatalog(String novelId, int priority) {
        NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(novelId);
        if (novelInfo != null) {
            // createCatalogTask can still return null, for example when the novel type is not 4.
            // enqueueTask ignores a null task.
            enqueueTask(createCatalogTask(novelId, priority, 0, "", "", "", 0, 0), priority);
        }
    }

    /**
     * index becomes the request id and priority added to an existing task when the key is already
     * queued.
     */
    public final void enqueueTask(NovelCatalogTask task, int index) {
        synchronized (this) {
            if (task != null) {
                int i = 0;
                String key = task.getKey();
                // look for a pending task with the same key; -1 if there is none
                while (true) {
                    if (i >= pendingTasks.size()) {
                        i = -1;
                        break;
                    }
                    NovelCatalogTask catalogTask = (NovelCatalogTask) pendingTasks.get(i);
                    if (catalogTask != null) {
                        String catalogTaskKey = catalogTask.getKey();
                        // An empty key on the queued task never matches. So tasks with empty keys
                        // are never merged and are always queued anew.
                        if (!TextUtils.isEmpty(catalogTaskKey) && StringUtils.equals(key, catalogTaskKey)) {
                            break;
                        }
                    }
                    i++;
                }
                if (i < 0) {
                    // For example, with tasks [A(type 1), B(type 2)] queued, a new type-0 task C
                    // gives [C, A, B], while a new type-3 task gives [A, B, D].
                    if (task.requestType == 0) {
                        pendingTasks.add(0, task);
                    } else {
                        pendingTasks.add(task);
                    }
                    if (executor == null) {
                        executor = Executors.newSingleThreadExecutor();
                    }
                    // The executor is single-threaded, so the submissions run one after another.
                    executor.execute(mRunnable);
                } else {
                    // The queued task reports this request too when it finishes.
                    ((NovelCatalogTask) pendingTasks.get(i)).addRequestId(index);
                    ((NovelCatalogTask) pendingTasks.get(i)).updatePriority(index);
                }
            }
        }
    }

    /**
     * Drops the queued tasks; the one running now finishes.
     */
    public final synchronized void cancelPendingTasks() {
        pendingTasks.clear();
        if (currentTask != null) {
            // Keeping the running task in the list means a later request with the same key merges
            // into it rather than queuing a duplicate.
            pendingTasks.add(currentTask);
        }
    }

    /**
     * The novel's queued catalog requests are sent as the given request type.
     */
    public final synchronized void updateNovelType(String novelId, int requestType) {
        // Only the request type changes; a matching task keeps its place in the queue.
        for (int i = 0; i < pendingTasks.size(); i++) {
            NovelCatalogTask task = (NovelCatalogTask) pendingTasks.get(i);
            if (task != null && StringUtils.equals(task.novelId, novelId)) {
                task.requestType = requestType;
            }
        }
    }

    /**
     * Returns null for an unknown novel or for any novelType other than 4. The account token is
     * read once, when the task is created.
     */
    public static NovelCatalogTask createCatalogTask(String novelId, int priority, int requestType, String extra, String curChapterId, String catalogUrl, long lastCachedChapterId, int callType) {
        NovelInfo info = NovelModel.getInstance().getNovelInfo(novelId);
        if (info == null) {
            return null;
        }
        switch (info.novelType) {
            case 4:
                return new NetCatalogTask(novelId, priority, requestType, extra, curChapterId, catalogUrl, lastCachedChapterId, NovelUtils.getStoredAccountToken(), callType);
            default:
                return null;
        }
    }

    public interface INovelCatalogLoader {
        void onNovelNetCatalogError(ArrayList list, String novelId, int errCode);
        void onNovelNetCatalogReceived(ArrayList list, String novelId, CatalogInfo info);
    }
}
