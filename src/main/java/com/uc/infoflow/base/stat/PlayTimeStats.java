/*
 * Records one "hometab" event with category "audio" and action "audio_play_time"; statInfo is sent
 * as its String.valueOf, so null gives "null", and playTime is sent as decimal digits.
 */
package com.uc.infoflow.base.stat;

import com.wa.base.wa.WaBodyBuilder;
import com.wa.base.wa.WaEntry;

/**
 * The play time of a card's audio (ms) when it pauses or ends, with the card's stat info.
 */
public final class PlayTimeStats {
    private static final PlayTimeStats INSTANCE = new PlayTimeStats();

    private PlayTimeStats() {
    }

    public static PlayTimeStats getInstance() {
        return INSTANCE;
    }

    public final void statPlayTime(Object statInfo, long playTime) {
        WaEntry.record("hometab", new WaBodyBuilder().put("ev_ct", "audio").put("ev_ac", "audio_play_time")
                .put("info", String.valueOf(statInfo)).put("time", String.valueOf(playTime)).finishBody(), new String[0]);
    }
}
