package com.uc.infoflow.business.novel.model.bean;

/**
 * The offline download of one novel as the "novel_offline" list keeps it: the download url and
 * size, the download task, its status, whether the record is invalid (1) and whether it waits for
 * wifi, and the file the book was saved to.
 */
public final class DownloadRecord {
    public String novelId;
    public String offlineKey;
    public String offlineDownloadUrl = "";
    public int offlineDownloadSize;
    public int offlineTaskId = -1;
    public int offlineStatus;
    public int offlineInvalid;
    public String offlineFilePath = "";
    /** Download progress in percent. */
    public int progress;
    private boolean wifiWaiting;

    public final boolean isWifiWaiting() {
        return this.wifiWaiting;
    }

    public final void setWifiWaiting(boolean waiting) {
        this.wifiWaiting = waiting;
    }
}
