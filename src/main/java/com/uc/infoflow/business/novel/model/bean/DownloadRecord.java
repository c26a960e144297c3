/*
 * Plain holder with public fields and no behaviour beyond a getter and setter pair for the Wi-Fi
 * waiting flag.
 */
package com.uc.infoflow.business.novel.model.bean;

/**
 * One novel's offline download as NovelLocalStore keeps it in the "novel_offline" file.
 */
public final class DownloadRecord {
    public String novelId = "";
    public String offlineKey = "";
    public String offlineDownloadUrl = "";
    public int offlineDownloadSize = 0;
    /**
     * Starts at -1, before any task id is set.
     */
    public int offlineTaskId = -1;
    public int offlineStatus = 0;
    public int offlineInvalid = 0;
    public String offlineFilePath = "";
    // Progress of a running download; not kept in the file.
    public int progress = 0;
    /**
     * Private, and read and changed only through isWifiWaiting and setWifiWaiting.
     */
    private boolean wifiWaiting = false;

    public final boolean isWifiWaiting() {
        return this.wifiWaiting;
    }

    public final void setWifiWaiting(boolean wifiWaiting) {
        this.wifiWaiting = wifiWaiting;
    }
}
