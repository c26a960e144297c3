package com.uc.base.push;

import com.uc.infoflow.business.audios.stats.AudioStats;

/**
 * The non-Wi-Fi branch of WifiAudioDownloadTask. It records state 2 with a count of 0, then
 * resumes the preloader.
 */
final class AudioDownloadFallbackTask implements Runnable {
    final WifiAudioDownloadTask task;

    AudioDownloadFallbackTask(WifiAudioDownloadTask wifiAudioDownloadTask) {
        this.task = wifiAudioDownloadTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AudioStats.getInstance();
        AudioStats.reportDownloadState(2, 0);
        PushUtils.reportDownload(2, 0);
        PushAudioPreloader.resumeDownloads(this.task.owner);
    }
}
