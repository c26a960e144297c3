package com.uc.infoflow.base.stat;

import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBody;

/**
 * Records login-related statistics events; the three report methods are static and do not use the
 * instance state.
 */
public final class LoginStatReporter {
    public boolean loggedIn;
    public int mFrom;
    /** Whether the phone login in progress was started from the registration page. */
    public boolean fromRegister;

    public static final class LoginStatHolder {
        private static final LoginStatReporter instance = new LoginStatReporter();

        public static LoginStatReporter getInstance() {
            return instance;
        }
    }

    public static void reportLoginProcess(int loginOp, int type) {
        WaEntry.record("usertab", new WaEventBody().put("ev_ct", "login").put("ev_ac", "login_process").put("type", String.valueOf(type)).put("login_op", String.valueOf(loginOp)).build(), new String[0]);
    }

    public static void reportTaobaoEvent(int eventType, int errorCode) {
        WaEntry.record("usertab", new WaEventBody().put("ev_ct", "login").put("ev_ac", "taobao_event").put("login_event_type", String.valueOf(eventType)).put("login_error_code", String.valueOf(errorCode)).build(), new String[0]);
    }

    /**
     * The error code goes in as given, while the other numbers are converted to strings; isClient
     * is sent as "1" or "0".
     */
    public static void reportWeiboEvent(int eventType, String errorCode, boolean isClient, int from) {
        WaEntry.record("infoflowdev", new WaEventBody().put("ev_ct", "login").put("ev_ac", "weibo_event").put("login_event_type", String.valueOf(eventType)).put("login_error_code", errorCode).put("login_is_client", isClient ? "1" : "0").put("login_from", String.valueOf(from)).build(), new String[0]);
    }

    /**
     * Records where a login prompt came from (for example "2": the article window's favourite
     * button asked for a login).
     */
    public final void statLoginFrom(String from) {
        WaEntry.record("usertab", new WaEventBody().put("ev_ct", "login").put("ev_ac", "login_from").put("login_from", from).build(), new String[0]);
    }

    /** The account logged in by itself with the stored credentials (no login page shown). */
    public final void recordAutoLogin() {
        WaEntry.record("usertab", new WaEventBody().put("ev_ct", "login").put("ev_ac", "auto_login").put("login_from", String.valueOf(this.mFrom)).build(), new String[0]);
    }
}
