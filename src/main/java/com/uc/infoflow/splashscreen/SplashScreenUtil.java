/*
 * Static helpers that send splash statistics through WaEntry under the "others" category. Each
 * event sets ev_ct to "splash" and ev_ac to list, download or click, plus the given fields; int
 * status values are converted to strings.
 */
package com.uc.infoflow.splashscreen;

import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;

public final class SplashScreenUtil
{

    public static void reportListEvent(int status, String from)
    {
        WaEntry.statEvent("others", (new WaEventBuilder()).put("ev_ct", "splash").put("ev_ac", "list").put("status", String.valueOf(status)).put("from", from).build(), new String[0]);
    }

    public static void reportDownloadEvent(String cid, int status)
    {
        WaEntry.statEvent("others", (new WaEventBuilder()).put("ev_ct", "splash").put("ev_ac", "download").put("cid", cid).put("status", String.valueOf(status)).build(), new String[0]);
    }

    public static void reportClickEvent(String creativeId, String timeCost, String pos, String type, String scene, String from)
    {
        WaEntry.statEvent("others", (new WaEventBuilder()).put("ev_ct", "splash").put("ev_ac", "click").put("cid", creativeId).put("time_cost", timeCost).put("pos", pos).put("type", type).put("scene", scene).put("from", from).build(), new String[0]);
    }

    /**
     * Holds one eagerly created SplashScreenUtil and returns it; the reporting methods are static,
     * so the instance carries no data.
     */
    public static final class SplashStatsTracker
    {

        private static SplashScreenUtil instance = new SplashScreenUtil();

        public static SplashScreenUtil getInstance()
        {
            return instance;
        }
    }

}
