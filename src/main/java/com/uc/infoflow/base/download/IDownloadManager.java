/*
 * Contract for a download manager. It submits and starts tasks, and pauses, resumes and restarts
 * them one at a time, in lists, or in bulk under conditions such as Wi-Fi or network availability
 * or enough disk space. It also deletes tasks with or without their files and lists them by state.
 * Tasks are addressed by object or by a short sequence number, and events go to the listener given
 * to setListener.
 */
package com.uc.infoflow.base.download;

import java.util.List;

public interface IDownloadManager {
    void cancelNotification(int id);

    void delete(DownloadTask downloadTask, boolean deleteFile);

    void delete(List<DownloadTask> list, boolean deleteFile);

    void deleteAll(boolean deleteFile);

    void exitDownloadProc();

    List<DownloadTask> getAllTasks();

    List<DownloadTask> getDownloadingSilentTask();

    List<DownloadTask> getDownloadingTasks();

    List<DownloadTask> getFinishedTasks();

    /**
     * Returns a short, the same type as DownloadTaskInfo.seq and as the argument getTaskBySequence
     * takes.
     */
    short getNextSeq();

    List<DownloadTask> getPausedTasks();

    List<DownloadTask> getSilentTasks();

    List<DownloadTask> getSpecialSilentTasks();

    DownloadTask getTaskBySequence(short seq);

    int getUnfinishTaskCnt();

    List<DownloadTask> getWaitingTasks();

    void init();

    void moveSilentTask(DownloadTask downloadTask);

    void pause(DownloadTask downloadTask, boolean userAction);

    void pauseAll();

    void pauseAllInWifiUnAvailable();

    void renameTaskFile(DownloadTask downloadTask, String newName);

    void restart(DownloadTask downloadTask);

    void restart(List<DownloadTask> list);

    void resume(DownloadTask downloadTask);

    void resumeAll();

    void resumeAllDiskHasEnoughSpace();

    void resumeAllInWifiAvailable();

    void resumeAllNetWorkAvailable();

    void resumeAllSpecial();

    void resumeByChangeOrigin(DownloadTask downloadTask);

    void setListener(DownloadListener downloadListener);

    void setSpecialNet(boolean special);

    void startDownload(DownloadThread.DownloadCallBack downloadCallBack, DownloadTask downloadTask);

    void submit(DownloadTask downloadTask);

    void syncTaskAttribute(DownloadTask downloadTask);

    void syncTaskReadMark(DownloadTask downloadTask);

    void updateConfig(int config);
}
