/*
 * A single holder of one JSON stat config, created when Holder is first used and reached through
 * Holder.getInstance; the private constructor keeps it the only instance.
 */
package com.uc.infoflow.business.weex.stat;

import org.json.JSONObject;

/**
 * The stat config of the weex article page being read: its "time_stat" array says which read-time
 * events to send when the page is left. InfoFlowStatReporter reads it when the reading time of a
 * weex page (content types 100 and 101) is reported and clears it afterwards.
 */
public final class WeexStatHolder {
    public static final class Holder {
        private static final WeexStatHolder instance = new WeexStatHolder();

        public static WeexStatHolder getInstance() {
            return instance;
        }
    }

    /**
     * Null until a config is stored, and shared without any locking.
     */
    public JSONObject statJson;

    private WeexStatHolder() {
    }
}
