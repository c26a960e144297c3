/*
 * Callback contract for account operations. One method receives captcha request results, and the
 * other receives state changes identified by the constants declared here. The state codes run from
 * 101 to 127 with no gaps and no duplicates.
 */
package com.uc.infoflow.business.account;

import android.os.Bundle;

public interface IAccountStateListener {
    /**
     * For 101 to 120, each operation has an odd success code followed by its even failure code,
     * for example login 101 and 102. 122/123 and 124/125 also pair success then failure, while
     * 121, 126 and 127 stand alone.
     */
    public static final int STATE_ACCOUNT_BIND_THIRD_PARTY_ACCOUNT_FAILED = 114;
    public static final int STATE_ACCOUNT_BIND_THIRD_PARTY_ACCOUNT_SUCCESS = 113;
    public static final int STATE_ACCOUNT_CHECK_MOBILE_BOUND = 127;
    public static final int STATE_ACCOUNT_GET_THIRD_PARTY_ACCOUNT_INFO_FAILED = 116;
    public static final int STATE_ACCOUNT_GET_THIRD_PARTY_ACCOUNT_INFO_SUCCESS = 115;
    public static final int STATE_ACCOUNT_GET_THIRD_PARTY_BIND_STATE_FAILED = 112;
    public static final int STATE_ACCOUNT_GET_THIRD_PARTY_BIND_STATE_SUCCESS = 111;
    public static final int STATE_ACCOUNT_GET_THIRD_PARTY_ID_FAILED = 110;
    public static final int STATE_ACCOUNT_GET_THIRD_PARTY_ID_SUCCESS = 109;
    public static final int STATE_ACCOUNT_GET_VERIFY_CODE_FAILED = 125;
    public static final int STATE_ACCOUNT_GET_VERIFY_CODE_SUCCESS = 124;
    public static final int STATE_ACCOUNT_LOAD_AVATAR_FAILED = 108;
    public static final int STATE_ACCOUNT_LOAD_AVATAR_SUCCESS = 107;
    public static final int STATE_ACCOUNT_LOGIN_FAILURE = 102;
    public static final int STATE_ACCOUNT_LOGIN_SUCCESS = 101;
    public static final int STATE_ACCOUNT_LOGIN_WITH_SMS_CODE_FAILED = 126;
    public static final int STATE_ACCOUNT_LOGOUT_FAILURE = 104;
    public static final int STATE_ACCOUNT_LOGOUT_SUCCESS = 103;
    public static final int STATE_ACCOUNT_NEED_TO_SHOW_ERROR_AVATAR_TIPS = 121;
    public static final int STATE_ACCOUNT_REFRESH_SERVER_TICKET_FAILED = 123;
    public static final int STATE_ACCOUNT_REFRESH_SERVER_TICKET_SUCCEED = 122;
    public static final int STATE_ACCOUNT_REGISTER_LOGIN_FAILURE = 106;
    public static final int STATE_ACCOUNT_REGISTER_LOGIN_SUCCESS = 105;
    public static final int STATE_ACCOUNT_UPDATE_PROFILE_AVATAR_FAILED = 118;
    public static final int STATE_ACCOUNT_UPDATE_PROFILE_AVATAR_SUCCESS = 117;
    public static final int STATE_ACCOUNT_UPDATE_PROFILE_NICKNAME_FAILED = 120;
    public static final int STATE_ACCOUNT_UPDATE_PROFILE_NICKNAME_SUCCESS = 119;

    /**
     * Carries the request type, whether the request succeeded, an error code, and the captcha id
     * and code strings.
     */
    void onAccountGetCaptchaResult(int requestType, boolean success, int errorCode, String captchaId, String captchaCode);

    /**
     * state takes one of the codes above, and the other three arguments travel with it.
     */
    void onAccountStateChanged(int state, int subCode, int resultCode, Bundle bundle);
}
