/*
 * Records one "usertab" event with category "login" and action "login_type", carrying the state
 * and login type as fields.
 */
package com.uc.infoflow.base.stat;

import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBody;

/**
 * Reports the account state at start-up.
 */
public final class AccountStatHelper {

    /**
     * state is 0 with an account and 1 without one; type is the account's login type, -1 when it
     * is unknown.
     */
    public static void statLoginType(int state, int type) {
        // Both ints go out as decimal strings, so an unknown type is sent as "-1".
        WaEntry.record("usertab", new WaEventBody().put("ev_ct", "login").put("ev_ac", "login_type").put("login_state", String.valueOf(state)).put("type", String.valueOf(type)).build(), new String[0]);
    }
}
