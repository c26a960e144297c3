/*
 * Downloads offline content for a novel's chapters on a cached thread pool. startTask records a
 * TaskState and queues a DownloadTask unless the listener reports that downloads wait for wifi.
 * The task queries the chapters that still lack an offline file, reads and writes each one, saves
 * the chapter list and reports progress. Progress travels as what=1 messages carrying ProgressInfo
 * through HelperHandler, and handleHelperMessage forwards them to the listener with type 1.
 * runningTasks maps each novel id to its current DownloadTask; pausing sets that task's cancelled
 * flag, which the loop checks before each chapter.
 */
package com.uc.infoflow.business.novel.service.download;

import android.os.Message;
import android.text.TextUtils;

import com.uc.base.system.NetworkUtil;
import com.uc.base.system.SystemInfo.SystemConfig;
import com.uc.framework.NovelHandler;
import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.catalog.CatalogManager;
import com.uc.infoflow.business.novel.catalog.database.CatalogStore;
import com.uc.infoflow.business.novel.controllers.INovelDispatcherServiceCallback;
import com.uc.infoflow.business.novel.controllers.NovelDispatcher;
import com.uc.infoflow.business.novel.controllers.dataprocess.NovelDataHelper;
import com.uc.infoflow.business.novel.controllers.dataprocess.NovelNetworRequestHelper;
import com.uc.infoflow.business.novel.model.bean.NovelDataResult;
import com.uc.infoflow.business.novel.service.NovelCatalogService;
import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.util.base.assistant.ExceptionHandler;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ChapterDownloadHelper extends AbstractNovelDownloadHelper {

    /**
     * Pool threads post status runnables and progress messages here instead of calling the
     * listener directly.
     */
    HelperHandler helperHandler;
    private ExecutorService mThreadPool = null;
    /**
     * Novel id to the latest DownloadTask. Re-queueing a novel replaces its entry, so only the
     * newest task can be cancelled through this map.
     */
    private HashMap runningTasks = null;

    final class DownloadTask implements Runnable {

        String novelId;
        /**
         * Written by pause calls on another thread and read by the pool thread inside the chapter
         * loop. volatile makes the write visible there.
         */
        volatile boolean cancelled = false;
        final ChapterDownloadHelper owner = ChapterDownloadHelper.this;
        private boolean silent = false;
        /**
         * Only the byte constructor, which resumeAllTasks uses, sets this. Such a task does
         * nothing when the device is not on wifi.
         */
        private boolean wifiOnly = false;

        public DownloadTask(String novelId) {
            this.novelId = novelId;
        }

        public DownloadTask(String novelId, boolean b) {
            this.novelId = novelId;
            this.silent = false;
        }

        public DownloadTask(String novelId, byte b) {
            this.novelId = novelId;
            this.silent = false;
            this.wifiOnly = true;
        }

        @Override
        public final void run() {
            // Work runs only if a wifi-only task is on wifi and the app is in the foreground or
            // lastDayCheck lies within 180000 ms (three minutes). Otherwise run returns without
            // reporting any status and leaves the state untouched.
            if ((!this.wifiOnly || NetworkUtil.isWifiNetwork()) && (SystemConfig.isForeground || System.currentTimeMillis() - NovelDispatcher.lastDayCheck <= 180000)) {
                float f;
                List list;
                int status;
                TaskState state = (TaskState) ChapterDownloadHelper.this.downloadStates.get(this.novelId);
                if (state != null) {
                    // The state is marked 309 before any chapter is read.
                    state.status = 309;
                }
                if (!this.silent) {
                    // silent is false after every constructor, so this runnable and every progress
                    // message are posted.
                    ChapterDownloadHelper.this.helperHandler.post(new WaitingStatusRunnable(this));
                }
                if (this.cancelled) {
                    status = 1004;
                    list = null;
                    f = 0.0f;
                } else {
                    NovelCatalogService novelCatalogService = ChapterDownloadHelper.this.catalogService;
                    CatalogManager catalogManager = novelCatalogService.catalogStore;
                    System.currentTimeMillis();
                    CatalogStore catalogStorage = catalogManager.catalogStorage;
                    f = 0.0f;
                    // chapters that have a content key but no offline file yet
                    list = CatalogStore.queryChapterList(this.novelId, "offline_file_path = '' and content_key <> ''");
                    // A null or empty query result ends with status 1005 and progress 0, the same
                    // code used for a finished download.
                    if (list == null || list.size() <= 0) {
                        status = 1005;
                    } else {
                        int size = list.size();
                        int index = 0;
                        status = 0;
                        while (index < size) {
                            // Cancellation is checked only between chapters, so a read already in
                            // progress completes. A break leaves index below size, which skips the
                            // completion block and keeps status 1004.
                            if (this.cancelled) {
                                status = 1004;
                                break;
                            }
                            CatalogChapter catalogChapter = (CatalogChapter) list.get(index);
                            if (!(catalogChapter == null || TextUtils.isEmpty(catalogChapter.chapterKey))) {
                                byte[] data = null;
                                try {
                                    data = NovelNetworRequestHelper.readDecodedContent(catalogChapter.chapterKey, true);
                                } catch (NovelNetworRequestHelper.NetworkException e) {
                                    ExceptionHandler.processFatalException(e);
                                    // A later chapter that returns data resets status to 309. A
                                    // final 1006 therefore survives only when no chapter after the
                                    // last network failure yielded data.
                                    status = 1006;
                                } catch (NovelNetworRequestHelper.ChapterNetOssRetryException e2) {
                                    // After an OSS retry exception, the chapter key's host is
                                    // replaced using the catalog key and the read is tried once
                                    // more with false. A second retry exception leaves data null
                                    // and status unchanged.
                                    String catalogKey = CatalogManager.getCatalogKey(this.novelId);
                                    try {
                                        data = NovelNetworRequestHelper.readDecodedContent(NovelUtils.replaceHost(catalogChapter.chapterKey, catalogKey), false);
                                    } catch (NovelNetworRequestHelper.NetworkException e3) {
                                        status = 1006;
                                    } catch (NovelNetworRequestHelper.ChapterNetOssRetryException e4) {
                                    }
                                }
                                if (data != null) {
                                    // The file path and offsets are recorded only when the
                                    // write reports error code 0.
                                    String filePath = NovelDataHelper.getNovelFilePath(this.novelId);
                                    NovelDataResult result = NovelDataHelper.writeNovelData(catalogChapter.chapterKey, filePath, data);
                                    if (!(result == null || result.errorCode != 0)) {
                                        catalogChapter.offlineFilePath = filePath;
                                        catalogChapter.indexEnd = result.endPosition;
                                        catalogChapter.indexStart = result.startPosition;
                                    }
                                    // Progress counts every processed index, including chapters
                                    // that were skipped or failed earlier. For example, with 4
                                    // chapters, index 2 gives (3 * 100) / 4 = 75.
                                    f = ((float) ((index + 1) * 100)) / ((float) size);
                                    if (!this.silent) {
                                        notifyProgress(309, f);
                                    }
                                    status = 309;
                                }
                            }
                            index++;
                        }
                        // With 4 readable chapters, progress steps through 25, 50, 75 and 100,
                        // then ends as 1005 at 100. If the last network failure is not followed by
                        // a successful read, the result stays 1006 at the last progress.
                        if (index == size && status != 1006) {
                            f = 100.0f;
                            status = 1005;
                        }
                    }
                }
                if (ChapterDownloadHelper.this.catalogService != null) {
                    // This persists the updated offlineFilePath and index fields. It also runs
                    // after a cancel, when list may be null if the query never ran.
                    ChapterDownloadHelper.this.catalogService.saveChapterList(this.novelId, list);
                }
                // The final status is reported here. For 1005 or 1006 this also queues the task's
                // removal.
                notifyProgress(status, f);
            }
        }

        private void notifyProgress(int status, float progress) {
            // For the terminal codes 1005 and 1006, removal is queued on the handler ahead of the
            // progress message, whether or not the task is silent.
            if (1005 == status || 1006 == status) {
                ChapterDownloadHelper.this.helperHandler.post(new RemoveTaskRunnable(this));
            }
            if (!this.silent && ChapterDownloadHelper.this.helperHandler != null) {
                // A what=1 message comes back to handleHelperMessage on the handler's thread.
                Message obtain = Message.obtain();
                obtain.what = 1;
                ProgressInfo progressInfo = new ProgressInfo();
                progressInfo.novelId = this.novelId;
                progressInfo.status = status;
                progressInfo.progress = progress;
                obtain.obj = progressInfo;
                ChapterDownloadHelper.this.helperHandler.sendMessage(obtain);
            }
        }
    }

    public final class ProgressInfo {
        public float progress = 0.0f;
        public int status = 0;
        public String novelId;
    }

    private static final class HelperHandler extends NovelHandler {
        /**
         * The handler does not keep the helper alive. Once the helper is collected, messages are
         * ignored.
         */
        WeakReference helperRef;

        public HelperHandler(ChapterDownloadHelper chapterDownloadHelper, String name) {
            super(name);
            this.helperRef = new WeakReference(chapterDownloadHelper);
        }

        @Override
        public final void handleMessage(Message message) {
            ChapterDownloadHelper chapterDownloadHelper = (ChapterDownloadHelper) this.helperRef.get();
            if (chapterDownloadHelper != null) {
                chapterDownloadHelper.handleHelperMessage(message);
            }
        }
    }

    public ChapterDownloadHelper(INovelDownloadListener listener, INovelDispatcherServiceCallback callback) {
        super(listener, callback);
        this.mThreadPool = Executors.newCachedThreadPool();
        this.runningTasks = new HashMap();
        this.helperHandler = new HelperHandler(this, "ChapterDownloadHelper");
    }

    @Override
    public final void pauseAllTasks() {
        if (this.runningTasks != null) {
            for (TaskState state : (Collection<TaskState>) this.downloadStates.values()) {
                // Forced states are skipped, so forced downloads keep running. Only the cancelled
                // flag is set; map entries and state.status stay unchanged.
                if (!(state == null || state.forceDownload)) {
                    DownloadTask downloadTask = (DownloadTask) this.runningTasks.get(state.novelId);
                    if (downloadTask != null) {
                        downloadTask.cancelled = true;
                    }
                }
            }
        }
    }

    @Override
    public final void resumeAllTasks() {
        for (TaskState state : (Collection<TaskState>) this.downloadStates.values()) {
            if (state != null) {
                DownloadTask running = (DownloadTask) this.runningTasks.get(state.novelId);
                // A forced state whose task is still live and not cancelled is kept. Every other
                // state, including one left at status 1 by startTask, gets a new wifi-only task
                // that replaces its map entry.
                if (state.forceDownload && running != null && !running.cancelled) {
                    continue;
                }
                String str = state.novelId;
                DownloadTask downloadTask = new DownloadTask(str, (byte) 0);
                this.runningTasks.put(state.novelId, downloadTask);
                this.mThreadPool.submit(downloadTask);
            }
        }
    }

    @Override
    public final void pauseTask(String novelId) {
        DownloadTask downloadTask = (DownloadTask) this.runningTasks.get(novelId);
        if (downloadTask != null) {
            downloadTask.cancelled = true;
            this.runningTasks.remove(novelId);
        }
        TaskState state = (TaskState) this.downloadStates.get(novelId);
        if (state != null) {
            state.status = 1004;
            // This drops every queued progress message, for all novels, so that an older 309
            // cannot arrive after the 1004 reported next.
            this.helperHandler.removeMessages(1);
            this.listener.onUpdateDownloadStatus(novelId, 1, state.status, 0.0f);
        }
    }

    @Override
    public final void resumeTask(String novelId) {
        // Resuming needs an existing state, and the resumed task is not wifi-only.
        if (((TaskState) this.downloadStates.get(novelId)) != null) {
            DownloadTask downloadTask = new DownloadTask(novelId);
            this.runningTasks.put(novelId, downloadTask);
            this.mThreadPool.submit(downloadTask);
        }
    }

    @Override
    public final void stopTask(String novelId) {
        // The order matters. Pausing first cancels the task and reports 1004 while the state still
        // exists. After removeTask, pauseTask would find neither task nor state.
        pauseTask(novelId);
        removeTask(novelId);
    }

    @Override
    public final void removeTask(String novelId) {
        this.downloadStates.remove(novelId);
        this.runningTasks.remove(novelId);
    }

    @Override
    public final boolean startTask(String novelId, String chapterId, boolean vb) {
        boolean started;
        // An empty id is reported as 1006 and the call returns false.
        if (TextUtils.isEmpty(novelId)) {
            this.listener.onUpdateDownloadStatus(novelId, 1, 1006, 0.0f);
            started = false;
        } else {
            TaskState state = getState(novelId);
            if (state == null) {
                // A new state takes chapterId as its chapter key; an existing state keeps its own
                // key.
                state = new TaskState(-1, novelId, chapterId);
                addState(state);
            }
            // While downloads wait for wifi and the call is not forced, the state is set to 1 and
            // reported, and no task is queued, yet the method still returns true.
            if (this.listener.onGetWaitingWifiState() && !vb) {
                state.status = 1;
                this.listener.onUpdateDownloadStatus(novelId, 1, 1, 0.0f);
            } else {
                state.idle = false;
                state.forceDownload = vb;
                DownloadTask downloadTask = new DownloadTask(novelId, false);
                this.runningTasks.put(novelId, downloadTask);
                this.mThreadPool.execute(downloadTask);
            }
            started = true;
        }
        return started;
    }

    final void handleHelperMessage(Message message) {
        // Only what=1 is handled, and it is forwarded with type 1. Any other message is ignored.
        switch (message.what) {
            case 1:
                ProgressInfo progressInfo = (ProgressInfo) message.obj;
                if (progressInfo != null && this.listener != null) {
                    this.listener.onUpdateDownloadStatus(progressInfo.novelId, 1, progressInfo.status, progressInfo.progress);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final TaskState getState(String novelId) {
        // Returns null for an unknown novel or one removed by removeTask or stopTask.
        return (TaskState) this.downloadStates.get(novelId);
    }
}
