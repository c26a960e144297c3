/*
 * Keeps the shared bookkeeping for novel download helpers. It holds a map from novel id to
 * TaskState, a listener used both to report status and to ask whether downloads must wait for
 * wifi, and the catalog service taken from the dispatcher callback. Subclasses implement start,
 * pause, resume, stop, remove and getState over that map. addState and findState let them insert
 * states and look a state up by chapter key.
 */
package com.uc.infoflow.business.novel.service.download;

import com.uc.infoflow.business.novel.controllers.INovelDispatcherServiceCallback;
import com.uc.infoflow.business.novel.service.NovelCatalogService;
import com.uc.util.base.string.StringUtils;

import java.util.Collection;
import java.util.HashMap;

public abstract class AbstractNovelDownloadHelper {

    protected INovelDownloadListener listener;
    /**
     * Novel id to TaskState. Entries are added through addState; subclasses and findState read and
     * remove them.
     */
    protected HashMap downloadStates;
    protected NovelCatalogService catalogService;

    public interface INovelDownloadListener {
        boolean onGetWaitingWifiState();

        void onUpdateDownloadStatus(String novelId, int type, int status, float progress);

        boolean onRequestOssDownload(String novelId);
    }

    public final class TaskState {
        public String novelId;
        public int status;
        public String chapterKey;
        public String filePath;
        public int lastError;
        public boolean idle;
        public int retryCount;
        public boolean forceDownload;
        public boolean paused;
        // Whole-novel downloads: progress in percent and whether the download starts by itself.
        public int progress;
        public boolean autoStart;

        /**
         * Several fields are assigned twice. The net result is status 0, lastError -1, chapterKey
         * equal to ckey, filePath "", idle true, and paused, forceDownload and retryCount cleared.
         * taskType is not stored.
         */
        public TaskState(int taskType, String nid, String ckey) {
            paused = false;
            status = 99;
            forceDownload = false;
            idle = true;
            lastError = 0;
            chapterKey = "";
            filePath = "";
            retryCount = 0;
            lastError = -1;
            novelId = nid;
            status = 0;
            chapterKey = ckey;
            filePath = "";
        }
    }

    public abstract void pauseAllTasks();

    public abstract void pauseTask(String novelId);

    public abstract void removeTask(String novelId);

    public abstract void resumeAllTasks();

    public abstract void resumeTask(String novelId);

    public abstract boolean startTask(String novelId, String chapterKey, boolean force);

    public abstract void stopTask(String novelId);

    public AbstractNovelDownloadHelper(INovelDownloadListener listener, INovelDispatcherServiceCallback callback) {
        this.listener = listener;
        this.downloadStates = new HashMap();
        // The callback must be non-null. The catalog service is fetched from it once, here, and
        // kept for the helper's lifetime.
        this.catalogService = callback.getNovelCatalogService();
    }

    /**
     * This base version returns false for every input; a subclass may override it.
     */
    public boolean isDownloadAllowed(String id, String u, boolean isvip, boolean iswifi) {
        return false;
    }

    public abstract TaskState getState(String novelId);

    protected final void addState(TaskState state) {
        // There is one state per novel id, so adding a state whose id is already present replaces
        // the earlier one.
        this.downloadStates.put(state.novelId, state);
    }

    protected final TaskState findState(String chapterKey) {
        // A null or empty key, or no matching state, gives null. If several states share a key,
        // the one returned depends on HashMap iteration order.
        if (StringUtils.isNotEmpty(chapterKey)) {
            for (TaskState state : (Collection<TaskState>) this.downloadStates.values()) {
                if (!(state == null || !chapterKey.equals(state.chapterKey))) {
                    return state;
                }
            }
        }
        return null;
    }
}
