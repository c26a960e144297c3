/*
 * A Runnable that turns a track list response into AudioBean objects and queues them for offline
 * download. Each non-null track without a downloaded file gets a bean carrying its id (as a
 * string), title, album id, album title and umsId. The count is reported to AudioStats, and in
 * debug mode it is also shown as a toast. The beans then go into the manager's pending and
 * all-beans sets before startPendingDownloads runs.
 */
package com.uc.infoflow.business.audios.offline;

import com.uc.infoflow.business.audios.download.AudioBean;
import com.uc.infoflow.business.audios.download.AudioDownloadedFileObserver;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.infoflow.business.audios.model.network.bean.response.AudioListResponse;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.framework.ui.widget.toast.ToastManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class OfflineListTask implements Runnable {
    final OfflineCheckCallback owner;
    final AudioListResponse response;

    OfflineListTask(OfflineCheckCallback owner, AudioListResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public final void run() {
        // A null track list skips everything, including the stats report.
        if (this.response.tracks != null) {
            OfflineChecker xmlyOfflineManager = this.owner.manager;
            List list = this.response.tracks;
            List beans = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                AudioTrackBean track = (AudioTrackBean) it.next();
                // Only tracks that are not yet downloaded are queued
                if (track != null && !AudioDownloadedFileObserver.getInstance().hasFile(track.getId())) {
                    AudioBean bean = new AudioBean();
                    bean.id = String.valueOf(track.getId());
                    bean.title = track.getTitle();
                    bean.albumId = track.getAlbumId();
                    bean.albumTitle = track.albumTitle;
                    bean.umsId = track.umsId;
                    beans.add(bean);
                }
            }
            if (xmlyOfflineManager.DEBUG) {
                // The toast shows the count when it is above zero and a no-new-audio message
                // otherwise.
                ToastManager.getInstance().showToast(beans.size() > 0 ? "开始离线，数量" + beans.size() : "无新离线音频", 0);
            }
            AudioStats.getInstance();
            // The report happens even when no bean is queued, with a count of 0.
            AudioStats.reportOfflineDownload(0, beans.size());
            OfflineDownloadManager offlineDownloadManager = xmlyOfflineManager.downloadManager;
            // Both sets must be filled before the start call. startPendingDownloads empties
            // pendingBeans, while allBeans keeps the beans so download callbacks can match their
            // urls.
            offlineDownloadManager.pendingBeans.addAll(beans);
            offlineDownloadManager.allBeans.addAll(beans);
            xmlyOfflineManager.downloadManager.startPendingDownloads();
        }
    }
}
