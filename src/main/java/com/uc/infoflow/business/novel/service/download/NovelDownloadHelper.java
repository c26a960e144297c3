package com.uc.infoflow.business.novel.service.download;

import android.text.TextUtils;

import com.uc.infoflow.base.download.DownloadStatusUtils;
import com.uc.infoflow.base.download.DownloadTask;
import com.uc.infoflow.base.download.business.InfoFlowDownloadListener;
import com.uc.infoflow.base.download.business.InfoFlowDownloader;
import com.uc.infoflow.business.novel.catalog.NovelCatalogResult;
import com.uc.infoflow.business.novel.controllers.INovelDispatcherServiceCallback;
import com.uc.infoflow.business.novel.controllers.dataprocess.NovelCatalogParser;
import com.uc.infoflow.business.novel.controllers.dataprocess.NovelDataHelper;
import com.uc.infoflow.business.novel.controllers.dataprocess.SerialNovelConverter;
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
    private HashSet mCatalogLoadedIds = new HashSet();

    // Builds the catalog from the downloaded file, then deletes the downloaded file.
    static NovelCatalogResult prepareCatalog(NovelDownloadHelper helper, String novelId) {
        NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(novelId);
        NovelCatalogResult catalog;
        if (novelInfo == null) {
            catalog = null;
        } else {
            String downloadedPath = NovelDataHelper.getNovelDir(novelId) + NovelDataHelper.getNovelFileName(novelId);
            TaskInfo taskInfo = helper.getTaskInfo(novelId);
            if (taskInfo != null) {
                downloadedPath = taskInfo.filePath;
            }
            String targetPath = NovelDataHelper.getNovelFilePath(novelId);
            if (novelInfo.novelType == 4) {
                catalog = new SerialNovelConverter().convert(downloadedPath, targetPath);
            } else {
                NovelDataHelper.copyFile(downloadedPath, targetPath);
                catalog = new NovelCatalogParser(targetPath).parse();
            }
            NovelDataHelper.deleteFile(new File(downloadedPath));
        }
        return catalog;
    }

    public NovelDownloadHelper(INovelDownloadListener iNovelDownloadListener, INovelDispatcherServiceCallback iNovelDispatcherServiceCallback) {
        super(iNovelDownloadListener, iNovelDispatcherServiceCallback);
        if (mDispatcher != null) {
            mDispatcher.helper = this;
        }
        InfoFlowDownloader.getInstance().addListener(this);
    }

    @Override
    public final boolean startDownload(String novelId, String url, boolean allowMobile) {
        return download(novelId, url, allowMobile, false);
    }

    @Override
    public final boolean download(String novelId, String url, boolean allowMobile, boolean autoStart) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Called for its side effect of restoring a persisted task into the map before the new one
        // is added.
        getTaskInfo(novelId);
        String novelDir = NovelDataHelper.getNovelDir(novelId);
        String novelFileName = NovelDataHelper.getNovelFileName(novelId);
        try {
            // When the default file already exists, a timestamp is spliced before ".cc.txt", e.g.
            // "x.cc.txt" becomes "x_1700000000000.cc.txt", so the old file is not overwritten.
            if (new File(novelDir + novelFileName).exists()) {
                int lastIndexOf = novelFileName.lastIndexOf(".cc.txt");
                if (lastIndexOf >= 0) {
                    novelFileName = novelFileName.substring(0, lastIndexOf) + "_" + System.currentTimeMillis() + ".cc.txt";
                }
            }
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        }
        // The stat event is sent only when no downloader task exists yet for this URL.
        if (InfoFlowDownloader.getInstance().findTask(url) == null) {
            InfoFlowDownloader.getInstance();
            InfoFlowDownloader.sendStatEvent(url, novelDir, novelFileName);
        }
        TaskInfo taskInfo = new TaskInfo(-1, novelId, url);
        taskInfo.filePath = novelDir + novelFileName;
        taskInfo.allowMobile = allowMobile;
        taskInfo.autoStart = autoStart;
        addTask(taskInfo);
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
        TaskInfo taskInfo = getTaskInfo(novelId);
        if (taskInfo != null) {
            DownloadTask findTask = InfoFlowDownloader.getInstance().findTask(taskInfo.taskId);
            // A missing or already completed downloader task means the file is present, so the
            // flow skips to catalog loading at 99.9% instead of restarting.
            if (findTask == null || DownloadStatusUtils.convertState(findTask.info.taskState) == 1005) {
                if (mListener != null) {
                    mListener.onUpdateDownloadStatus(novelId, 0, 1003, 99.9f);
                }
                taskInfo.status = 307;
                scheduleDownload(novelId);
                return;
            }
            InfoFlowDownloader.getInstance();
            InfoFlowDownloader.restartTask(findTask.taskInfo.taskId);
        }
    }

    @Override
    public final void pauseTask(String novelId) {
        TaskInfo taskInfo = getTaskInfo(novelId);
        if (taskInfo == null) {
            return;
        }
        InfoFlowDownloader.getInstance();
        InfoFlowDownloader.pauseTask(taskInfo.taskId);
    }

    @Override
    public final void cancelTask(String novelId) {
        // Reads the map directly to avoid getTaskInfo recreating the task from a persisted record.
        TaskInfo taskInfo = (TaskInfo) sTaskMap.get(novelId);
        if (taskInfo != null) {
            InfoFlowDownloader.getInstance();
            InfoFlowDownloader.deleteTask(taskInfo.taskId);
        }
        removeTask(novelId);
    }

    @Override
    public final void removeTask(String novelId) {
        sTaskMap.remove(novelId);
        DownloadRecordManager.getInstance().removeRecord(novelId);
    }

    @Override
    public final void resumeAllTasks() {
        if (sTaskMap != null && sTaskMap.size() != 0) {
            Iterator it = sTaskMap.values().iterator();
            while (it.hasNext()) {
                TaskInfo taskInfo = (TaskInfo) it.next();
                if (taskInfo != null) {
                    taskInfo.status = 1003;
                    resumeTask(taskInfo.novelId);
                }
            }
        }
    }

    @Override
    public final void pauseAllTasks() {
        if (sTaskMap != null && sTaskMap.size() != 0) {
            Iterator it = sTaskMap.values().iterator();
            while (it.hasNext()) {
                TaskInfo taskInfo = (TaskInfo) it.next();
                // Only tasks not allowed on mobile data are paused and saved as waiting for Wi-Fi.
                if (!taskInfo.allowMobile) {
                    taskInfo.status = 1;
                    pauseTask(taskInfo.novelId);
                    saveTaskStatus(taskInfo,true);
                }
            }
        }
    }

    @Override
    public final TaskInfo getTaskInfo(String novelId) {
        boolean fromRecord = false;
        TaskInfo taskInfo = (TaskInfo) sTaskMap.get(novelId);
        if (taskInfo == null) {
            DownloadRecord findRecord = DownloadRecordManager.getInstance().findRecord(novelId);
            if (findRecord != null) {
                // A task rebuilt from a record uses the record's task id as its URL key.
                // Waiting-for-Wi-Fi records come back with status 1.
                taskInfo = new TaskInfo(-1, novelId, findRecord.taskId);
                taskInfo.status = findRecord.status;
                if (findRecord.isWaitingWifi()) {
                    taskInfo.status = 1;
                }
                addTask(taskInfo);
                fromRecord = true;
            }
        }
        if (taskInfo != null) {
            DownloadTask findTask = InfoFlowDownloader.getInstance().findTask(taskInfo.taskId);
            if (findTask != null) {
                new StringBuilder("getNovelDownloadTask, mTaskStatus:").append(DownloadStatusUtils.convertState(findTask.info.taskState)).append("downloadTask status:").append(taskInfo.status);
                // Status 307 is kept, except that a task just restored from a record becomes 1004.
                // Status 1 is also kept. Any other status follows the downloader.
                if (taskInfo.status == 307) {
                    if (fromRecord) {
                        taskInfo.status = 1004;
                    }
                } else if (taskInfo.status != 1) {
                    taskInfo.status = DownloadStatusUtils.convertState(findTask.info.taskState);
                }
                taskInfo.progress = (int) (findTask == null ? 0.01f : findTask.mProgress);
            }
        }
        return taskInfo;
    }

    /**
     * Updates the matching record by novel id in place or appends a new one, then saves. Nothing
     * is saved when the novel id is empty.
     */
    private static void saveTaskStatus(TaskInfo taskInfo, boolean isWaitingWifi) {
        if (taskInfo != null) {
            DownloadRecord downloadRecord = DownloadRecordManager.getInstance().findRecord(taskInfo.novelId);
            if (downloadRecord == null) {
                downloadRecord = new DownloadRecord();
                downloadRecord.taskId = "";
                downloadRecord.progress = 0;
                downloadRecord.errorCode = -1;
                downloadRecord.filePath = "";
                downloadRecord.totalSize = 0;
                downloadRecord.downloadedSize = 0;
                downloadRecord.status = 0;
            }
            downloadRecord.setWaitingWifi(isWaitingWifi);
            downloadRecord.status = taskInfo.status;
            downloadRecord.taskId = taskInfo.taskId;
            downloadRecord.filePath = taskInfo.filePath;
            DownloadRecordManager recordManager = DownloadRecordManager.getInstance();
            String novelId = taskInfo.novelId;
            if (!TextUtils.isEmpty(novelId)) {
                if (recordManager.records == null) {
                    recordManager.records = new ArrayList<>();
                }
                int index = -1;
                for (int i = 0; i < recordManager.records.size(); i++) {
                    DownloadRecord savedRecord = (DownloadRecord) recordManager.records.get(i);
                    if (TextUtils.equals(savedRecord.novelId, novelId)) {
                        savedRecord.status = downloadRecord.status;
                        savedRecord.setWaitingWifi(downloadRecord.isWaitingWifi());
                        savedRecord.taskId = downloadRecord.taskId;
                        savedRecord.filePath = downloadRecord.filePath;
                        savedRecord.progress = downloadRecord.progress;
                        index = i;
                        break;
                    }
                }
                if (index == -1) {
                    downloadRecord.novelId = novelId;
                    downloadRecord.bookId = novelId;
                    recordManager.records.add(downloadRecord);
                }
                recordManager.save();
            }
        }
    }

    private void updateTaskStatus(TaskInfo taskInfo, int status) {
        // Status 1008 and unchanged statuses are never persisted.
        if (taskInfo != null && status != 1008 && taskInfo.status != status) {
            taskInfo.status = status;
            saveTaskStatus(taskInfo, mListener.onGetWaitingWifiState() && !taskInfo.allowMobile);
        }
    }

    private void scheduleDownload(String novelId) {
        // Catalog dispatch is skipped once the catalog for this novel has loaded.
        if (!mCatalogLoadedIds.contains(novelId) && mDispatcher != null) {
            mDispatcher.dispatchDownload(novelId, false, 6);
        }
    }

    private boolean combineCatalogs(String novelId) {
        ThreadManager.post(1, new CatalogCombineRunnable(this, novelId));
        return true;
    }

    @Override
    public final void onCatalogItemsLoadFinish(int errorCode, String novelId) {
        NovelDebugLog.sdLogD("NovelDownloadHelper", "NovelDownloadHelperonCatalogItemsLoadFinish, errorCode:" + errorCode + ", novelId:" + novelId);
        if (errorCode == 0) {
            if (!mCatalogLoadedIds.contains(novelId)) {
                mCatalogLoadedIds.add(novelId);
                NovelDebugLog.sdLogD("NovelDownloadHelper", "NovelDownloadHelperuncombine catalogs.");
                TaskInfo taskInfo = getTaskInfo(novelId);
                if (taskInfo != null && taskInfo.status == 307) {
                    NovelDebugLog.sdLogD("NovelDownloadHelper", "NovelDownloadHelpercatalog download finished. begin combine.");
                    combineCatalogs(novelId);
                }
            }
        } else {
            mListener.onUpdateDownloadStatus(novelId, 0, 1006, 0.0f);
        }
        NovelDebugLog.commit();
    }

    @Override
    public final void onCatalogMergeContentFinish(int errorCode, String novelId) {
        NovelDebugLog.sdLogD("NovelDownloadHelper", "NovelDownloadHelperonCatalogMergeContentFinish, errorCode:" + errorCode + ", novelId:" + novelId);
        NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(novelId);
        if (novelInfo == null) {
            NovelDebugLog.sdLogD("NovelDownloadHelper", "NovelDownloadHelpercombineContentCatalog, prepared failed");
            NovelDebugLog.commit();
            mListener.onUpdateDownloadStatus(novelId, 0, 1006, 0.0f);
        } else {
            NovelDebugLog.commit();
            // On success the task and its loaded-catalog mark are cleared, so a later download of
            // the same novel starts afresh.
            novelInfo.offlineFilePath = NovelDataHelper.getNovelFilePath(novelId);
            novelInfo.downloadStatus = 3;
            NovelModel.getInstance().onNovelInfoUpdate(novelInfo);
            removeTask(novelId);
            mCatalogLoadedIds.remove(novelId);
            mListener.onUpdateDownloadStatus(novelId, 0, 1005, 100.0f);
        }
    }

    @Override
    public final void onUpdateDownloadStatus(String taskKey, int status, float progress) {
        DownloadTask findTask = InfoFlowDownloader.getInstance().findTask(taskKey);
        if (findTask != null) {
            TaskInfo taskInfoByTaskId = getTaskInfoByTaskId(findTask.taskInfo.taskId);
            if (taskInfoByTaskId != null) {
                // A Wi-Fi-only task stays reported as waiting (1) while it is marked waiting or
                // the listener says Wi-Fi is awaited.
                if (taskInfoByTaskId.status == 1 && !taskInfoByTaskId.allowMobile) {
                    status = 1;
                }
                if ((mListener == null ? false : mListener.onGetWaitingWifiState()) && !taskInfoByTaskId.allowMobile) {
                    status = 1;
                }
                taskInfoByTaskId.filePath = findTask.taskInfo.filePath + findTask.taskInfo.fileName;
                // A finished file is recorded as 307, not final. Serial novels still need their
                // catalog, and progress is capped at 99.9 until the merge reports 100.
                if (DownloadStatusUtils.convertState(findTask.info.taskState) == 1005) {
                    status = 307;
                }
                updateTaskStatus(taskInfoByTaskId, status);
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
                if (mListener != null) {
                    mListener.onUpdateDownloadStatus(taskInfoByTaskId.novelId, 0, status, progress);
                }
            }
        }
    }
}
