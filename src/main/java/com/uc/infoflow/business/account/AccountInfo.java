/*
 * Maps a numeric login error code to a localized message read from the string resources through
 * Theme. A switch matches the codes, and each listed code selects its own string. The codes 40098,
 * 40099, 50068, 50069, 100000001 and 100000002, and every unlisted code, also append a guide
 * string. Apart from that, the class only adds two constructors over AccountUserInfo: one empty,
 * and one that passes an existing user info to the superclass.
 */
package com.uc.infoflow.business.account;

import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.R;
import com.uc.infoflow.business.account.model.AccountUserInfo;

public final class AccountInfo extends AccountUserInfo {
    public AccountInfo() {
    }

    /**
     * Builds an AccountInfo from an existing user info; the AccountUserInfo constructor decides
     * what gets carried over.
     */
    public AccountInfo(AccountUserInfo userinfo) {
        super(userinfo);
    }

    /**
     * Static, so it needs no instance. Example: 1003 returns only its own message, while 50068
     * returns its message followed directly by the guide text, with no separator. 12345 is not
     * listed, so it falls to the default and gives the same text as 40098.
     */
    public static String getLoginErrorMessage(int errcode) {
        String message;
        ThemeManager.getInstance();
        // Fetched once up front, even for codes that never use it, because several cases append
        // it.
        String status = Theme.getString(R.string.ucaccount_window_login_errormsg_guide);
        switch (errcode) {
            case 1001:
                message = Theme.getString(R.string.ucaccount_window_login_errormsg_empty_uid);
                break;
            case 1002:
                message = Theme.getString(R.string.ucaccount_window_login_errormsg_empty_uidpw);
                break;
            case 1003:
                message = Theme.getString(R.string.ucaccount_window_login_errormsg_empty_pw);
                break;
            case 1008:
                message = Theme.getString(R.string.ucaccount_window_login_errormsg_change_pw);
                break;
            case 40022:
                message = Theme.getString(R.string.ucaccount_window_login_errormsg_non_client_id);
                break;
            case 40098:
                message = Theme.getString(R.string.ucaccount_window_login_errormsg_unknow) + status;
                break;
            case 40099:
                message = Theme.getString(R.string.ucaccount_window_login_errormsg_misconnect) + status;
                break;
            case 50001:
                message = Theme.getString(R.string.account_mobile_user_iput_error);
                break;
            case 50065:
                message = Theme.getString(R.string.ucaccount_window_login_errormsg_notmatch_uidpw);
                break;
            case 50068:
                message = Theme.getString(R.string.ucaccount_window_login_errormsg_overstack_day) + status;
                break;
            case 50069:
                message = Theme.getString(R.string.ucaccount_window_login_errormsg_overstack_month) + status;
                break;
            case 50072:
                message = Theme.getString(R.string.ucaccount_window_login_errormsg_user_not_exist);
                break;
            case 52002:
                message = Theme.getString(R.string.account_mobile_user_forbidden_error);
                break;
            case 53000:
                message = Theme.getString(R.string.account_mobile_register_verify_code_error);
                break;
            case 100000001:
                message = Theme.getString(R.string.ucaccount_window_login_errormsg_internal_error) + status;
                break;
            case 100000002:
                message = Theme.getString(R.string.ucaccount_window_login_errormsg_decode_error) + status;
                break;
            case 100000003:
                message = Theme.getString(R.string.ucaccount_window_login_errormsg_m10_error);
                break;
            case 100000004:
                message = Theme.getString(R.string.ucaccount_window_login_errormsg_request_time_out);
                break;
            case 100000005:
                message = Theme.getString(R.string.ucaccount_window_login_errormsg_network_error);
                break;
            // Any code not listed above ends up here, including 0 and negative values.
            default:
                message = Theme.getString(R.string.ucaccount_window_login_errormsg_unknow) + status;
                break;
        }
        return message;
    }
}
