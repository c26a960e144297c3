package com.uc.infoflow.base.download.service;

import com.uc.infoflow.base.download.DownloadTask;

/**
 * A client of the download engine (through DownloadTaskManager), told on the main thread.
 */
public interface IDownloadServiceClient {
    /** A task of one of the client's types was made (id: its sequence number). */
    void updateCreateTaskEvent(int type, int id, DownloadTask task);

    /**
     * A task of one of the client's types changed.
     *
     * @param type   the UI code of its new state (DownloadStatusUtils.UI_*)
     * @param object the DownloadTask
     */
    void updateObserver(int type, Object object);
}
