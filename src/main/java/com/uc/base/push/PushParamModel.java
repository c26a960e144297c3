/*
 * Wraps one lazily opened SharedPreferences file of push parameters behind static helpers. Boolean
 * and string writes tell the registered listeners when the value changes and then store it.
 * Strings are encoded on write and decoded on read, while ints and longs are stored plainly
 * without notification. Each accessor opens the preferences first, so callers need no setup.
 */
package com.uc.base.push;

import android.content.SharedPreferences;

import com.uc.base.system.app.AppContext;
import com.uc.base.util.temp.Utilities;
import com.uc.util.base.endecode.EndecodeUtil;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class PushParamModel {
    private static SharedPreferences sharedPrefs = null;
    /**
     * Listeners are called synchronously, in list order, by notifyListeners.
     */
    private static ArrayList listeners = new ArrayList();

    /**
     * Values are opaque hex strings used directly as preference keys; changing one leaves data
     * under the old key unread.
     */
    public interface Keys {
        public static final String PUSH_LAST_MSG_ID = "d5aa2cf6ef80a265454a6762bd5ffb61";
        public static final String PUSH_LAST_MSG_TITLE = "863fd6e016a254a54aee116b65686795";
        public static final String PUSH_LAST_NOTIFICATION_OP = "df04376f5d9a38992b2048a4d43e92b3";
        public static final String PUSH_MESSAGE_BADGE_COUNT = "f908ef739a4f4dc0eef008d2f669c8a7";
        public static final String PUSH_MESSAGE_TIP_COUNT = "10f2c096e38a05ecc37f2d6cb5d4785f";
        public static final String PUSH_MESSAGE_TIP_HAD_HEADUP = "c58ba0de6ade8aebf22361b4a2068831";
        public static final String PUSH_PARAM_AGOO_ALIAS = "69af31051dbdeb63288078ac35891178";
        public static final String PUSH_PARAM_AGOO_TOKEN = "0facf31df8b8e162a9e95f8562282c91";
        public static final String PUSH_PARAM_AGOO_TTID = "3b88219a4ca65e783ab9291a048f8c65";
        public static final String PUSH_PARAM_MI_ALIAS = "528f425fe6e4e00490041e4a5aab69cf";
        public static final String PUSH_PARAM_MI_TOKEN = "90f348324e88cfea5938276b87fa14b5";
        public static final String PUSH_PARAM_NOTIFICATION_ID_OFFSET = "91d8c0ac3dbbea534313f03cf545fdf7";
    }

    public interface PushParamChangeListener {
        void onPushParamChanged(String key, Object oldValue, Object newValue);
    }

    private static void ensurePrefs() {
        if (sharedPrefs == null) {
            // Mode 4 is Context.MODE_MULTI_PROCESS.
            sharedPrefs = AppContext.getApplicationContext().getSharedPreferences("push_param_prefs", 4);
        }
    }

    public static void putBoolean(String aKey, boolean aValue) {
        ensurePrefs();
        // A missing key counts as false, so putBoolean(k, true) on a fresh key notifies false to
        // true, while putBoolean(k, false) writes without notifying.
        boolean oldVal = getBoolean(aKey, false);
        if (aValue != oldVal) {
            // Listeners run before the write, so reading the key inside a listener still gives the
            // old value.
            notifyListeners(aKey, oldVal, aValue);
        }
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean(aKey, aValue);
        Utilities.applySharedPreference(editor);
    }

    public static boolean getBoolean(String aKey, boolean aDefVal) {
        ensurePrefs();
        return sharedPrefs.getBoolean(aKey, aDefVal);
    }

    public static void putString(String aKey, String aVal) {
        putStringCommit(aKey, aVal, false);
    }

    public static void putStringCommit(String aKey, String aVal, boolean aCommit) {
        ensurePrefs();
        // A missing key reads as "", so writing "" to an absent key does not notify.
        String oldVal = getString(aKey, "");
        if (!StringUtils.equals(oldVal, aVal)) {
            notifyListeners(aKey, oldVal, aVal);
        }
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // Stored encoded; getString decodes it, so raw reads of this file return encoded text.
        editor.putString(aKey, EndecodeUtil.m8AndBase64EncodeString(aVal));
        if (aCommit) {
            // commit writes synchronously before returning, for callers that need the value on
            // disk at once.
            editor.commit();
        } else {
            Utilities.applySharedPreference(editor);
        }
    }

    public static String getString(String aKey) {
        return getString(aKey, "");
    }

    public static String getString(String aKey, String aDefVal) {
        ensurePrefs();
        // An absent key and a stored empty string both end in aDefVal.
        String val = sharedPrefs.getString(aKey, "");
        if (!StringUtils.isEmpty(val)) {
            return EndecodeUtil.base64AndM8DecodeString(val);
        }
        return aDefVal;
    }

    public static int getInt(String aKey) {
        ensurePrefs();
        // An absent key reads as 0.
        return sharedPrefs.getInt(aKey, 0);
    }

    /**
     * Int and long writes never notify listeners.
     */
    public static void putIntValue(String aKey, int aVal) {
        ensurePrefs();
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt(aKey, aVal);
        Utilities.applySharedPreference(editor);
    }

    public static long getLong(String aKey) {
        ensurePrefs();
        // An absent key reads as -1.
        return sharedPrefs.getLong(aKey, -1L);
    }

    public static void putLongValue(String aKey, long aVal) {
        ensurePrefs();
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putLong(aKey, aVal);
        Utilities.applySharedPreference(editor);
    }

    private static void notifyListeners(String aKey, Object aOldVal, Object aNewVal) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((PushParamChangeListener) it.next()).onPushParamChanged(aKey, aOldVal, aNewVal);
        }
    }
}
