package com.uc.base.push;

import com.uc.infoflow.business.audios.stats.AudioStats;

/**
 * The non-Wi-Fi branch of WifiAudioDownloadTask. It records state 2 with a count of 0, then
 * sends the push with the tracks already known.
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
        // without Wi-Fi nothing is downloaded: the push goes out with the tracks already known
        this.task.owner.sendAudioPush(null);
    }
}
