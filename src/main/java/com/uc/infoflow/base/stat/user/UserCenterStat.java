/*
 * Static-only helper with a private constructor. Each call records one "usertab" event with
 * category "user_center" and action "enter", and sends both ints as decimal strings.
 */
package com.uc.infoflow.base.stat.user;

import com.wa.base.wa.WaBodyBuilder;
import com.wa.base.wa.WaEntry;

/**
 * Statistics of the user center.
 */
public final class UserCenterStat {

    private UserCenterStat() {
    }

    /**
     * The user center was opened: entrance is the entry used and from the screen it was opened
     * from (the feed opens it with 0, 6).
     */
    public static void statEntrance(int entrance, int from) {
        WaEntry.record("usertab", new WaBodyBuilder().put("ev_ct", "user_center").put("ev_ac", "enter").put("entrance", String.valueOf(entrance)).put("from", String.valueOf(from)).finishBody(), new String[0]);
    }
}
