/*
 * Drives whole-novel downloads through InfoFlowDownloader, keeping one TaskState per novel id in
 * downloadStates and mirroring it into DownloadRecordManager records. download() registers a
 * state, and for novelType 4 it also asks catalogService to load the catalog. Downloader callbacks
 * in onUpdateDownloadStatus update and persist each state. A type-4 novel is combined on the work
 * thread once both its file has reached converted state 1005 and its catalog has loaded; whichever
 * event comes second starts the combine. onCatalogMergeContentFinish then marks the novel done and
 * drops its state.
 */
package com.uc.infoflow.business.novel.service.download;

import android.text.TextUtils;

import com.uc.infoflow.base.download.DownloadStatusUtils;
import com.uc.infoflow.base.download.DownloadTask;
import com.uc.infoflow.base.download.business.InfoFlowDownloadListener;
import com.uc.infoflow.base.download.business.InfoFlowDownloader;
import com.uc.infoflow.business.novel.catalog.CatalogInfo;
import com.uc.infoflow.business.novel.controllers.INovelDispatcherServiceCallback;
import com.uc.infoflow.business.novel.controllers.dataprocess.CatalogReader;
import com.uc.infoflow.business.novel.controllers.dataprocess.NovelDataHelper;
import com.uc.infoflow.business.novel.model.DownloadRecordManager;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.DownloadRecord;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.service.NovelCatalogService;
import com.uc.infoflow.business.novel.util.NovelDebugLog;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.thread.ThreadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class NovelDownloadHelper extends AbstractNovelDownloadHelper implements InfoFlowDownloadListener, NovelCatalogService.INovelDownloadCatalogListener {
    /**
     * Ids of novels whose catalog loaded with error code 0. Entries are added in
     * onCatalogItemsLoadFinish and removed after a successful merge. The set decides whether a
     * finished file is combined or must first wait for a catalog load.
     */
    private HashSet mCatalogLoadedIds = new HashSet();

    // Builds the catalog from the downloaded file, then deletes the downloaded file.
    static CatalogInfo prepareCatalog(NovelDownloadHelper helper, String novelId) {
        NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(novelId);
        CatalogInfo catalog;
        if (novelInfo == null) {
            catalog = null;
        } else {
            // The default path is used only when no state is known; a state's filePath wins
            // because download() may have added a timestamp to the name, and
            // onUpdateDownloadStatus copies the downloader's real path.
            String downloadedPath = NovelDataHelper.getNovelDir(novelId) + NovelDataHelper.getNovelFileName(novelId);
            TaskState taskInfo = helper.getState(novelId);
            if (taskInfo != null) {
                downloadedPath = taskInfo.filePath;
            }
            String targetPath = NovelDataHelper.getNovelFilePath(novelId);
            // A type-4 file is decompressed and then loaded as a catalog, and a failed
            // decompression gives a null catalog. Other types are copied to the target path and
            // parsed with CatalogReader.
            if (novelInfo.novelType == 4) {
                catalog = NovelDataHelper.decompressFile(downloadedPath, targetPath) ? NovelDataHelper.loadCatalog(targetPath) : null;
            } else {
                NovelDataHelper.copyFile(downloadedPath, targetPath);
                catalog = new CatalogReader(targetPath).readCatalog(false);
            }
            // The source is deleted in both branches, even when decompression failed. A null
            // NovelInfo skips all file work and returns null.
            NovelDataHelper.deleteRecursive(new File(downloadedPath));
        }
        return catalog;
    }

    public NovelDownloadHelper(INovelDownloadListener iNovelDownloadListener, INovelDispatcherServiceCallback iNovelDispatcherServiceCallback) {
        super(iNovelDownloadListener, iNovelDispatcherServiceCallback);
        // Catalog callbacks are wired only if the superclass supplied a catalogService. The
        // downloader listener is always added, so onUpdateDownloadStatus receives every downloader
        // task and must filter them with findState.
        if (catalogService != null) {
            catalogService.downloadCatalogListener = this;
        }
        InfoFlowDownloader.getInstance().addListener(this);
    }

    @Override
    public final boolean startTask(String novelId, String url, boolean allowMobile) {
        return download(novelId, url, allowMobile, false);
    }

    public final boolean download(String novelId, String url, boolean allowMobile, boolean autoStart) {
        // An empty URL is rejected before any state or record is touched.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Called for its side effect: a novel known only from a saved record gets its state
        // restored into downloadStates before the new state is added.
        getState(novelId);
        String novelDir = NovelDataHelper.getNovelDir(novelId);
        String novelFileName = NovelDataHelper.getNovelFileName(novelId);
        try {
            // An existing file at the target name makes the new file get a timestamp before the
            // suffix, so "123.cc.txt" becomes "123_<millis>.cc.txt". A name without ".cc.txt" is
            // left unchanged.
            if (new File(novelDir + novelFileName).exists()) {
                int lastIndexOf = novelFileName.lastIndexOf(".cc.txt");
                if (lastIndexOf >= 0) {
                    novelFileName = novelFileName.substring(0, lastIndexOf) + "_" + System.currentTimeMillis() + ".cc.txt";
                }
            }
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        }
        // The stat event is sent only when the downloader has no task yet for this URL.
        if (InfoFlowDownloader.getInstance().findTask(url) == null) {
            InfoFlowDownloader.getInstance();
            InfoFlowDownloader.sendStatEvent(url, novelDir, novelFileName);
        }
        TaskState taskInfo = new TaskState(-1, novelId, url);
        taskInfo.filePath = novelDir + novelFileName;
        taskInfo.forceDownload = allowMobile;
        taskInfo.autoStart = autoStart;
        addState(taskInfo);
        // For a type-4 novel the catalog load is requested now, so it can run while the file
        // downloads.
        if (isSerialNovel(novelId)) {
            scheduleDownload(novelId);
        }
        return true;
    }

    private static boolean isSerialNovel(String novelId) {
        NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(novelId);
        return novelInfo != null && novelInfo.novelType == 4;
    }

    @Override
    public final void resumeTask(String novelId) {
        // getState also syncs the state with the downloader, and a null result means the novel has
        // no task, so nothing is resumed.
        TaskState taskInfo = getState(novelId);
        if (taskInfo != null) {
            DownloadTask findTask = InfoFlowDownloader.getInstance().findTask(taskInfo.chapterKey);
            // A missing downloader task, or one in converted state 1005, counts as a finished
            // file. The listener gets 1003 at 99.9 and the state moves to 307, the value that lets
            // onCatalogItemsLoadFinish start the combine. Any other task is restarted by its URL.
            if (findTask == null || DownloadStatusUtils.convertState(findTask.info.taskState) == 1005) {
                if (listener != null) {
                    listener.onUpdateDownloadStatus(novelId, 0, 1003, 99.9f);
                }
                taskInfo.status = 307;
                scheduleDownload(novelId);
                return;
            }
            InfoFlowDownloader.getInstance();
            InfoFlowDownloader.restartTask(findTask.info.url);
        }
    }

    @Override
    public final void pauseTask(String novelId) {
        // Only the downloader task is paused; the state's status and the saved record are left as
        // they are.
        TaskState taskInfo = getState(novelId);
        if (taskInfo == null) {
            return;
        }
        InfoFlowDownloader.getInstance();
        InfoFlowDownloader.pauseTask(taskInfo.chapterKey);
    }

    @Override
    public final void stopTask(String novelId) {
        // Reads the map directly rather than calling getState, so no state is rebuilt from a
        // record. removeTask runs even when no state exists.
        TaskState taskInfo = (TaskState) downloadStates.get(novelId);
        if (taskInfo != null) {
            InfoFlowDownloader.getInstance();
            InfoFlowDownloader.deleteTask(taskInfo.chapterKey);
        }
        removeTask(novelId);
    }

    @Override
    public final void removeTask(String novelId) {
        // Drops both the in-memory state and the persisted record but leaves any downloader task
        // alone; stopTask is the method that also deletes it.
        downloadStates.remove(novelId);
        DownloadRecordManager.getInstance().removeOfflineNovel(novelId);
    }

    @Override
    public final void resumeAllTasks() {
        if (downloadStates != null && downloadStates.size() != 0) {
            Iterator it = downloadStates.values().iterator();
            while (it.hasNext()) {
                TaskState taskInfo = (TaskState) it.next();
                if (taskInfo != null) {
                    // Each state is set to 1003 first; resumeTask may then change it to 307 when
                    // the file has already finished.
                    taskInfo.status = 1003;
                    resumeTask(taskInfo.novelId);
                }
            }
        }
    }

    @Override
    public final void pauseAllTasks() {
        if (downloadStates != null && downloadStates.size() != 0) {
            Iterator it = downloadStates.values().iterator();
            while (it.hasNext()) {
                TaskState taskInfo = (TaskState) it.next();
                // States the user allowed on mobile data (forceDownload) are left running. All
                // others are set to 1, paused and saved as waiting for Wi-Fi.
                if (!taskInfo.forceDownload) {
                    taskInfo.status = 1;
                    pauseTask(taskInfo.novelId);
                    saveTaskStatus(taskInfo,true);
                }
            }
        }
    }

    @Override
    public final TaskState getState(String novelId) {
        boolean fromRecord = false;
        TaskState taskInfo = (TaskState) downloadStates.get(novelId);
        // A novel missing from memory is rebuilt from its saved record, and a record marked as
        // waiting for Wi-Fi comes back with status 1.
        if (taskInfo == null) {
            DownloadRecord findRecord = DownloadRecordManager.getInstance().getOfflineNovel(novelId);
            if (findRecord != null) {
                taskInfo = new TaskState(-1, novelId, findRecord.offlineDownloadUrl);
                taskInfo.status = findRecord.offlineStatus;
                if (findRecord.isWifiWaiting()) {
                    taskInfo.status = 1;
                }
                addState(taskInfo);
                fromRecord = true;
            }
        }
        if (taskInfo != null) {
            DownloadTask findTask = InfoFlowDownloader.getInstance().findTask(taskInfo.chapterKey);
            if (findTask != null) {
                new StringBuilder("getNovelDownloadTask, mTaskStatus:").append(DownloadStatusUtils.convertState(findTask.info.taskState)).append("downloadTask status:").append(taskInfo.status);
                // Syncing with the downloader keeps 307 as it is, except that a state just rebuilt
                // from a record becomes 1004. Status 1 is also kept; any other status takes the
                // downloader's converted state.
                if (taskInfo.status == 307) {
                    if (fromRecord) {
                        taskInfo.status = 1004;
                    }
                } else if (taskInfo.status != 1) {
                    taskInfo.status = DownloadStatusUtils.convertState(findTask.info.taskState);
                }
                // mProgress is cut to an int, so 99.9 becomes 99.
                taskInfo.progress = (int) (findTask == null ? 0.01f : findTask.mProgress);
            }
        }
        return taskInfo;
    }

    private static void saveTaskStatus(TaskState taskInfo, boolean isWaitingWifi) {
        if (taskInfo != null) {
            // Status, Wi-Fi flag, URL and path always come from the state, while a newly created
            // record starts with empty URL and path fields and zero progress.
            DownloadRecord downloadRecord = DownloadRecordManager.getInstance().getOfflineNovel(taskInfo.novelId);
            if (downloadRecord == null) {
                downloadRecord = new DownloadRecord();
                downloadRecord.offlineDownloadUrl = "";
                downloadRecord.progress = 0;
                downloadRecord.offlineInvalid = -1;
                downloadRecord.offlineFilePath = "";
                downloadRecord.offlineDownloadSize = 0;
                downloadRecord.progress = 0;
                downloadRecord.offlineStatus = 0;
            }
            downloadRecord.setWifiWaiting(isWaitingWifi);
            downloadRecord.offlineStatus = taskInfo.status;
            downloadRecord.offlineDownloadUrl = taskInfo.chapterKey;
            downloadRecord.offlineFilePath = taskInfo.filePath;
            DownloadRecordManager recordManager = DownloadRecordManager.getInstance();
            String novelId = taskInfo.novelId;
            if (!TextUtils.isEmpty(novelId)) {
                if (recordManager.offlineNovels == null) {
                    recordManager.offlineNovels = new ArrayList<>();
                }
                int index = -1;
                // An existing entry in offlineNovels with the same novelId is updated in place;
                // otherwise the record is appended with novelId as both id and offlineKey. An
                // empty novelId means nothing is saved.
                for (int i = 0; i < recordManager.offlineNovels.size(); i++) {
                    DownloadRecord savedRecord = (DownloadRecord) recordManager.offlineNovels.get(i);
                    if (TextUtils.equals(savedRecord.novelId, novelId)) {
                        savedRecord.offlineStatus = downloadRecord.offlineStatus;
                        savedRecord.setWifiWaiting(downloadRecord.isWifiWaiting());
                        savedRecord.offlineDownloadUrl = downloadRecord.offlineDownloadUrl;
                        savedRecord.offlineFilePath = downloadRecord.offlineFilePath;
                        savedRecord.progress = downloadRecord.progress;
                        index = i;
                        break;
                    }
                }
                if (index == -1) {
                    downloadRecord.novelId = novelId;
                    downloadRecord.offlineKey = novelId;
                    recordManager.offlineNovels.add(downloadRecord);
                }
                recordManager.save();
            }
        }
    }

    private void updateTaskStatus(TaskState taskInfo, int status) {
        // Null states, status 1008 and an unchanged status are ignored, so a repeated callback
        // with the same status writes no record. The Wi-Fi flag is saved only when the listener
        // reports waiting and the user did not force mobile data.
        if (taskInfo != null && status != 1008 && taskInfo.status != status) {
            taskInfo.status = status;
            saveTaskStatus(taskInfo, listener.onGetWaitingWifiState() && !taskInfo.forceDownload);
        }
    }

    private void scheduleDownload(String novelId) {
        // A catalog that has already loaded, or a missing catalogService, means no new request is
        // made.
        if (!mCatalogLoadedIds.contains(novelId) && catalogService != null) {
            catalogService.loadCatalog(novelId, false, 4);
        }
    }

    private boolean combineCatalogs(String novelId) {
        // Merging runs on ThreadManager's work thread, and its result arrives through
        // onCatalogMergeContentFinish. The returned true is constant.
        ThreadManager.post(ThreadManager.THREAD_WORK, new CatalogCombineTask(this, novelId));
        return true;
    }

    @Override
    public final void onCatalogItemsLoadFinish(int errorCode, String novelId) {
        NovelDebugLog.sdLogD("NovelDownloadHelper", "NovelDownloadHelperonCatalogItemsLoadFinish, errorCode:" + errorCode + ", novelId:" + novelId);
        if (errorCode == 0) {
            // A repeated success for the same id is ignored. The combine starts here only if the
            // file side has already reached 307; otherwise onUpdateDownloadStatus starts it when
            // the file finishes.
            if (!mCatalogLoadedIds.contains(novelId)) {
                mCatalogLoadedIds.add(novelId);
                NovelDebugLog.sdLogD("NovelDownloadHelper", "NovelDownloadHelperuncombine catalogs.");
                TaskState taskInfo = getState(novelId);
                if (taskInfo != null && taskInfo.status == 307) {
                    NovelDebugLog.sdLogD("NovelDownloadHelper", "NovelDownloadHelpercatalog download finished. begin combine.");
                    combineCatalogs(novelId);
                }
            }
        } else {
            // Any nonzero error code is reported as 1006 at progress 0, and the id stays out of
            // mCatalogLoadedIds, so a later scheduleDownload requests the catalog again.
            listener.onUpdateDownloadStatus(novelId, 0, 1006, 0.0f);
        }
        NovelDebugLog.commit();
    }

    @Override
    public final void onCatalogMergeContentFinish(int errorCode, String novelId) {
        NovelDebugLog.sdLogD("NovelDownloadHelper", "NovelDownloadHelperonCatalogMergeContentFinish, errorCode:" + errorCode + ", novelId:" + novelId);
        NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(novelId);
        if (novelInfo == null || errorCode != 0) {
            NovelDebugLog.sdLogD("NovelDownloadHelper", "NovelDownloadHelpercombineContentCatalog, prepared failed");
            NovelDebugLog.commit();
            listener.onUpdateDownloadStatus(novelId, 0, 1006, 0.0f);
        } else {
            NovelDebugLog.commit();
            // Success points the novel at the merged file and sets download status 3. It then
            // drops the task state and record and forgets the catalog id, so a later download of
            // the same novel loads the catalog again before reaching 100.
            novelInfo.offlineFilePath = NovelDataHelper.getNovelFilePath(novelId);
            novelInfo.downloadStatus = 3;
            NovelModel.getInstance().onNovelInfoUpdate(novelInfo);
            removeTask(novelId);
            mCatalogLoadedIds.remove(novelId);
            listener.onUpdateDownloadStatus(novelId, 0, 1005, 100.0f);
        }
    }

    @Override
    public final void onUpdateDownloadStatus(String taskKey, int status, float progress) {
        DownloadTask findTask = InfoFlowDownloader.getInstance().findTask(taskKey);
        if (findTask != null) {
            // The downloader task's URL maps it back to a novel, and tasks with no matching state
            // are ignored.
            TaskState taskInfoByTaskId = findState(findTask.info.url);
            if (taskInfoByTaskId != null) {
                // A paused state, or Wi-Fi waiting reported by the listener, turns the status into
                // 1 unless the user forced mobile data. A finished task below overrides both with
                // 307.
                if (taskInfoByTaskId.status == 1 && !taskInfoByTaskId.forceDownload) {
                    status = 1;
                }
                if ((listener == null ? false : listener.onGetWaitingWifiState()) && !taskInfoByTaskId.forceDownload) {
                    status = 1;
                }
                // The real path is copied so that prepareCatalog reads the file the downloader
                // actually wrote, including any timestamped name.
                taskInfoByTaskId.filePath = findTask.info.filePath + findTask.info.fileName;
                if (DownloadStatusUtils.convertState(findTask.info.taskState) == 1005) {
                    status = 307;
                }
                updateTaskStatus(taskInfoByTaskId, status);
                // A finished type-4 novel is combined if its catalog is already loaded, or has its
                // catalog requested if not. Progress is reported as 99.9, for example a raw 100
                // becomes status 307 at 99.9, because 100 is sent only after the merge.
                if (DownloadStatusUtils.convertState(findTask.info.taskState) == 1005) {
                    if (isSerialNovel(taskInfoByTaskId.novelId)) {
                        if (mCatalogLoadedIds.contains(taskInfoByTaskId.novelId)) {
                            combineCatalogs(taskInfoByTaskId.novelId);
                        } else {
                            scheduleDownload(taskInfoByTaskId.novelId);
                        }
                    }
                    progress = 99.9f;
                }
                if (listener != null) {
                    listener.onUpdateDownloadStatus(taskInfoByTaskId.novelId, 0, status, progress);
                }
            }
        }
    }
}
