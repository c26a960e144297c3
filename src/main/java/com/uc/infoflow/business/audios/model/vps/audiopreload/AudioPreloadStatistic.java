/*
 * Audio version of the shared preloader. It takes its per-batch preload limit from a named integer
 * parameter that defaults to 6, and it sends its statistics as "audio_preload" events.
 */
package com.uc.infoflow.business.audios.model.vps.audiopreload;

import com.uc.business.ParamUtil;
import com.uc.infoflow.business.media.myvideo.preload.PreloadManager;
import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class AudioPreloadStatistic extends PreloadManager {
    private static int defaultOnceCount = 6;

    @Override
    public final int getPreloadLimit() {
        // If the parameter "iflow_audio_preload_once" is not set, the limit is defaultOnceCount,
        // which is 6.
        return ParamUtil.getIntValue("iflow_audio_preload_once", defaultOnceCount);
    }

    @Override
    public final boolean reportStatistics(HashMap statMap) {
        boolean reported;
        // A null map sends no event and returns false. Keys and values are cast to String.
        if (statMap != null) {
            WaEventBuilder b = new WaEventBuilder().put("ev_ct", "audio_preload");
            for (Map.Entry entry : (Set<Map.Entry>) statMap.entrySet()) {
                b.put((String) entry.getKey(), (String) entry.getValue());
            }
            WaEntry.statEvent("infoflowdev", b, new String[0]);
            reported = true;
        } else {
            reported = false;
        }
        return reported;
    }
}
