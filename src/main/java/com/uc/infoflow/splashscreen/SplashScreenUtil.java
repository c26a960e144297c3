package com.uc.infoflow.splashscreen;

import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;

/**
 * Static helpers that send stat events under category "others" with ev_ct "splash". ev_ac is
 * "list", "download" or "click".
 */
public final class SplashScreenUtil
{

    public static void reportListEvent(int i, String s)
    {
        WaEntry.statEvent("others", (new WaEventBuilder()).put("ev_ct", "splash").put("ev_ac", "list").put("status", String.valueOf(i)).put("from", s).build(), new String[0]);
    }

    public static void reportDownloadEvent(String s, int i)
    {
        WaEntry.statEvent("others", (new WaEventBuilder()).put("ev_ct", "splash").put("ev_ac", "download").put("cid", s).put("status", String.valueOf(i)).build(), new String[0]);
    }

    /**
     * Arguments in order: creative id, time cost, position, type, scene and source. Each goes into
     * the key of the same name.
     */
    public static void reportClickEvent(String s, String s1, String s2, String s3, String s4, String s5)
    {
        WaEntry.statEvent("others", (new WaEventBuilder()).put("ev_ct", "splash").put("ev_ac", "click").put("cid", s).put("time_cost", s1).put("pos", s2).put("type", s3).put("scene", s4).put("from", s5).build(), new String[0]);
    }

    public static final class SplashStatsTracker
    {

        /**
         * Created eagerly, so getInstance never returns null.
         */
        private static SplashScreenUtil instance = new SplashScreenUtil();

        public static SplashScreenUtil getInstance()
        {
            return instance;
        }
    }

}
