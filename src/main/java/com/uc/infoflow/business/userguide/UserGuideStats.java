/*
 * Sends one stats event for the guide's stay time; the caller's playback time in milliseconds is
 * sent as a string under s_time.
 */
package com.uc.infoflow.business.userguide;

import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;

public final class UserGuideStats {
    public static void reportStayTime(int playbackTime) {

        WaEntry.statEvent("userguide", (new WaEventBuilder())
        		.put("ev_ct", "new_ug_1")
        		.put("ev_ac", "stay_time")
                .put("s_time", String.valueOf(playbackTime))
        		.build(), new String[0]);
    }

    static final class InstanceHolder {
        static final UserGuideStats INSTANCE = new UserGuideStats();
    }
}
