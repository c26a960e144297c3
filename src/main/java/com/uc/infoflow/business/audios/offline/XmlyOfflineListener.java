package com.uc.infoflow.business.audios.offline;

/**
 * Receives offline download events; OfflineDownloadManager passes the finished url to
 * onOfflineSuccess.
 */
public interface XmlyOfflineListener {
    void onOfflineProgressChange(String id, int progress);

    void onOfflineSuccess(String id);
}
