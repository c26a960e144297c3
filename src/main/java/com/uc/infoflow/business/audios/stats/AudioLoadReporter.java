/*
 * Reports one "audio_load" event to the "fm" log for each non-null item in a track list. The work
 * runs in run, so the object can be handed to anything that takes a Runnable.
 */
package com.uc.infoflow.business.audios.stats;

import com.uc.infoflow.business.audios.model.network.bean.AudioItemBase;
import com.wa.base.wa.WaBodyBuilder;
import com.wa.base.wa.WaEntry;

import java.util.List;

public final class AudioLoadReporter implements Runnable {
    /**
     * Raw list read as AudioItemBase items. A null or empty list makes run report nothing, and an
     * element of another type fails the cast with ClassCastException.
     */
    final List tracks;
    final AudioStats stats;

    public AudioLoadReporter(AudioStats audioStats, List list) {
        this.stats = audioStats;
        this.tracks = list;
    }

    @Override
    public final void run() {
        if (this.tracks != null && this.tracks.size() != 0) {
            for (AudioItemBase audioItemBase : (List<AudioItemBase>) this.tracks) {
                if (audioItemBase != null) {
                    WaEntry.report("fm", new WaBodyBuilder().put("ev_ct", "radio").put("ev_ac", "audio_load").put("id", String.valueOf(audioItemBase.getId())).build(), new String[0]);
                }
            }
        }
    }
}
