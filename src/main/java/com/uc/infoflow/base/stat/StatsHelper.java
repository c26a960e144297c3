/*
 * statAudioDownload is static, so it needs no instance; it records one "hometab" event with
 * category "audio" and action "audio_download", carrying the state and the url, with a null url
 * sent as an empty string.
 */
package com.uc.infoflow.base.stat;

import com.wa.base.wa.WaBodyBuilder;
import com.wa.base.wa.WaEntry;

/**
 * Counts the audio file downloads of the feed's audio cards by state (e.g. "2" the finished file
 * is missing, "3", "4" other outcomes the downloader reports) with the audio url.
 */
public final class StatsHelper {
    private static final StatsHelper INSTANCE = new StatsHelper();

    private StatsHelper() {
    }

    public static StatsHelper getInstance() {
        return INSTANCE;
    }

    public static void statAudioDownload(String state, String url) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "audio").put("ev_ac", "audio_download")
                .put("state", state).put("url", url == null ? "" : url).finishBody(), new String[0]);
    }
}
