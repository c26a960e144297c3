/*
 * Three methods, each recording one "hometab" event in category "audio"; they differ only in
 * action and fields: duration and source, from, or action and value. A null source is sent as an
 * empty string, and the other fields pass through unchanged. getInstance returns the one eagerly
 * made instance.
 */
package com.uc.infoflow.base.stat;

import com.wa.base.wa.WaBodyBuilder;
import com.wa.base.wa.WaEntry;

/**
 * Audio card stats of the feed: the tracks' length (once a day), plays by entrance and player
 * events.
 */
public final class InfoFlowStats {
    private static final InfoFlowStats INSTANCE = new InfoFlowStats();

    private InfoFlowStats() {
    }

    public static InfoFlowStats getInstance() {
        return INSTANCE;
    }

    public final void statAudioDuration(String duration, String source) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "audio").put("ev_ac", "audio_duration")
                .put("duration", duration).put("source", source == null ? "" : source).finishBody(), new String[0]);
    }

    public final void statAudioPlay(String from) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "audio").put("ev_ac", "audio_play")
                .put("from", from).finishBody(), new String[0]);
    }

    public final void statAudioEvent(String action, String value) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "audio").put("ev_ac", "audio_event")
                .put("action", action).put("value", value).finishBody(), new String[0]);
    }
}
