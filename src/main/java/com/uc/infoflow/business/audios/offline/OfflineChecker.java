/*
 * Holds public fields used by the offline check: a request client, a timeout, a minimum interval
 * and the key under which the last check time is stored. It also owns one OfflineDownloadManager,
 * created with the checker, whose list of weak listener references addListener fills.
 */
package com.uc.infoflow.business.audios.offline;

import com.uc.infoflow.business.audios.model.network.AudioApi;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public final class OfflineChecker {
    public String appKey = "YOUR_APP_KEY";
    public boolean DEBUG = false;
    OfflineDownloadManager downloadManager;
    public AudioApi networkClient = new AudioApi();
    /**
     * 600000 ms is 10 minutes.
     */
    public long timeoutMillis = 600000;
    /** Key of the time of the last offline check, and the least time between two checks (2 hours). */
    public String lastCheckKey = "audio_offline_last_check_time";
    public long checkInterval = 7200000;

    /**
     * Skips the add when a live reference already points to this exact instance (identity, not
     * equals). A listener whose old reference was cleared is added again.
     */
    public final void addListener(XmlyOfflineListener listener) {
        boolean exist = false;
        OfflineDownloadManager offlineDownloadManager = this.downloadManager;
        // The scan stops at the first match; cleared references stay in the list, since nothing
        // here removes them.
        Iterator it = offlineDownloadManager.listeners.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (((WeakReference) it.next()).get() == listener) {
                exist = true;
                break;
            }
        }
        if (!exist) {
            // A null listener is skipped when any reference has been cleared, because a cleared
            // reference also returns null from get().
            offlineDownloadManager.listeners.add(new WeakReference(listener));
        }
    }

    /**
     * Each manager creates its own OfflineDownloadManager, which registers with the shared
     * AudioDownloader.
     */
    public OfflineChecker() {
        this.downloadManager = new OfflineDownloadManager();
    }
}
