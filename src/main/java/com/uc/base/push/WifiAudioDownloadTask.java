/*
 * On Wi-Fi, rebuilds the owner's audioIds from the given beans, skipping null beans and empty ids,
 * reports download state 0 and starts a batch downloader that reports back to the owner. Off
 * Wi-Fi, it posts AudioDownloadFallbackTask to the UI thread. The owner's audioIds and
 * batchDownloader are shared state that this task overwrites.
 */
package com.uc.base.push;

import android.text.TextUtils;

import com.uc.base.system.NetworkUtil;
import com.uc.infoflow.business.audios.download.AudioBatchDownloader;
import com.uc.infoflow.business.audios.download.AudioBean;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.util.base.thread.ThreadManager;

import java.util.List;

final class WifiAudioDownloadTask implements Runnable {
    final AudioPushProcess owner;
    final List audios;

    WifiAudioDownloadTask(AudioPushProcess preloader, List list) {
        this.owner = preloader;
        this.audios = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (NetworkUtil.isWifiNetwork()) {
            this.owner.audioIds.clear();
            for (AudioBean audioBean : (List<AudioBean>) this.audios) {
                if (audioBean != null && !TextUtils.isEmpty(audioBean.id)) {
                    this.owner.audioIds.add(audioBean.id);
                }
            }
            AudioStats.getInstance();
            // The reported count is the whole list size, including skipped entries: three beans,
            // one with an empty id, leave two ids but report 3.
            AudioStats.reportDownloadState(0, this.audios.size());
            PushUtils.reportDownload(0, this.audios.size());
            this.owner.batchDownloader = new AudioBatchDownloader(this.audios, this.owner);
            this.owner.batchDownloader.startDownload();
            return;
        }
        // Off Wi-Fi, this hands over to the fallback task, which reports state 2 and sends the
        // push without downloads.
        ThreadManager.post(ThreadManager.THREAD_UI, new AudioDownloadFallbackTask(this));
    }
}
