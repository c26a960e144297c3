/*
 * Keeps the in-memory list of offline download records, filled from NovelLocalStore on demand, and
 * writes it back through a debounced save. Lookup and removal first reload the list from the store
 * when it is null or empty. save posts an OfflineListSaveTask to the work thread 500 ms later,
 * replacing any save still pending.
 */
package com.uc.infoflow.business.novel.model;

import android.text.TextUtils;

import com.uc.infoflow.business.novel.model.bean.DownloadRecord;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public final class DownloadRecordManager {
    private static DownloadRecordManager instance = null;
    /**
     * Shared with OfflineListSaveTask, which writes whatever this holds when it runs. An empty
     * list counts as not loaded and is read again from the store.
     */
    public List offlineNovels = new ArrayList();
    /**
     * The most recently posted save, kept so the next save can cancel it.
     */
    private ThreadManager.RunnableEx pendingSaveTask = null;

    public static synchronized DownloadRecordManager getInstance() {
        if (instance == null) {
            instance = new DownloadRecordManager();
        }
        return instance;
    }

    private DownloadRecordManager() {
    }

    /**
     * Removes the first record whose novelId matches, then saves even when nothing matched. An
     * empty novelId does nothing.
     */
    public final void removeOfflineNovel(String novelId) {
        if (!TextUtils.isEmpty(novelId)) {
            if (this.offlineNovels == null || this.offlineNovels.size() == 0) {
                NovelLocalStore.getInstance();
                this.offlineNovels = NovelLocalStore.loadOfflineList();
            }
            // loadOfflineList returns null when the file is absent or empty, so a fresh list is
            // used instead.
            if (this.offlineNovels == null) {
                this.offlineNovels = new ArrayList();
            }
            int indexOfNovelOffLineInfoByID = indexOfNovelOffLineInfoByID(novelId);
            if (indexOfNovelOffLineInfoByID >= 0) {
                this.offlineNovels.remove(indexOfNovelOffLineInfoByID);
            }
            save();
        }
    }

    /**
     * Returns the index of the first record whose novelId equals novelId, or -1 for an empty id or an
     * empty list.
     */
    private int indexOfNovelOffLineInfoByID(String novelId) {
        int i = -1;
        if (!(this.offlineNovels == null || this.offlineNovels.size() <= 0 || StringUtils.isEmpty(novelId))) {
            for (int i2 = 0; i2 < this.offlineNovels.size(); i2++) {
                if (StringUtils.equals(novelId, ((DownloadRecord) this.offlineNovels.get(i2)).novelId)) {
                    return i2;
                }
            }
        }
        return i;
    }

    /**
     * Unlike removal, this matches on offlineKey rather than novelId, and returns the first match
     * or null.
     */
    public final DownloadRecord getOfflineNovel(String novelId) {
        if (TextUtils.isEmpty(novelId)) {
            return null;
        }
        if (this.offlineNovels == null || this.offlineNovels.size() == 0) {
            NovelLocalStore.getInstance();
            this.offlineNovels = NovelLocalStore.loadOfflineList();
        }
        if (this.offlineNovels == null || this.offlineNovels.size() <= 0) {
            return null;
        }
        for (DownloadRecord downloadRecord : (List<DownloadRecord>) this.offlineNovels) {
            if (TextUtils.equals(novelId, downloadRecord.offlineKey)) {
                return downloadRecord;
            }
        }
        return null;
    }

    /**
     * Calls at 0 ms and 300 ms cancel the first task, so one write runs near 800 ms, using the
     * list as it is then.
     */
    public final void save() {
        if (this.pendingSaveTask != null) {
            ThreadManager.removeRunnable(this.pendingSaveTask);
            this.pendingSaveTask = null;
        }
        this.pendingSaveTask = new OfflineListSaveTask(this);
        ThreadManager.postDelayed(ThreadManager.THREAD_WORK, this.pendingSaveTask, 500);
    }
}
