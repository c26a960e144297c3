/*
 * Wraps the account_avatar_state SharedPreferences file with static getters and package-level
 * writers. The eager instance field runs the private constructor during class initialization, and
 * that constructor assigns the static prefs. This means the static methods work without a prior
 * getInstance call. Writes go through Utilities.applySharedPreference. The two mobile getters pass
 * the stored string through EncryptHelper.decrypt; the other getters return raw values or their
 * defaults.
 */
package com.uc.infoflow.business.account.model;

import android.content.SharedPreferences;

import com.uc.base.secure.EncryptHelper;
import com.uc.base.system.context.AppContext;
import com.uc.base.util.temp.Utilities;

public final class AvatarStateStore {

    private static SharedPreferences prefs;
    private static AvatarStateStore instance = new AvatarStateStore();

    private AvatarStateStore() {
        prefs = AppContext.getApplicationContext().getSharedPreferences("account_avatar_state", 0);
    }

    public static AvatarStateStore getInstance() {
        return instance;
    }

    static void putBoolean(String key, Boolean value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        Utilities.applySharedPreference(edit);
    }

    /**
     * Stores the string exactly as given; no encryption is applied here.
     */
    static void setValue(String key, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        Utilities.applySharedPreference(edit);
    }

    static void putInt(String key, int value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        Utilities.applySharedPreference(edit);
    }

    /**
     * Returns -1 until a value has been stored under avatar_audit_state.
     */
    public static int getAvatarAuditState() {
        return prefs.getInt("avatar_audit_state", -1);
    }

    public static boolean isErrorTipsShown() {
        return prefs.getBoolean("have_shown_error_tips", false);
    }

    public static String getMobile() {
        return EncryptHelper.decrypt(prefs.getString("account_mobile", ""));
    }

    public static String getLastLoginMobile() {
        return EncryptHelper.decrypt(prefs.getString("account_last_login_mobile", ""));
    }

    public static String getLoggedInPlatformName() {
        return prefs.getString("account_logined_platform_name", "");
    }
}
