/*
 * Thin static wrappers over SharedPreferences. Each call fetches the named file in private mode
 * and reads or writes one key. Writes go through apply(), so they reach memory at once and disk
 * later, except putLongValueSync, which commits before it returns. The context-free forms all use
 * one default file reached through the application context.
 */
package com.uc.base.util.temp;

import android.content.Context;
import android.content.SharedPreferences;

import com.uc.base.system.context.AppContext;

/**
 * Reads and writes single values of a named SharedPreferences file. The forms without a context
 * and file name use the program's default file.
 */
public class SharedPreferencesUtil {

    /**
     * Values live under this file name; renaming it leaves earlier values unread.
     */
    private static final String DEFAULT_FILE = "uc_shared_prefs";

    private static SharedPreferences prefs(Context context, String file) {
        // The platform keeps one SharedPreferences instance per file name in a process, so
        // repeated lookups are cheap and all see each other's writes.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    private static SharedPreferences defaultPrefs() {
        // The application context makes the default file the same whichever component calls;
        // AppContext must be set up before first use.
        return prefs(AppContext.getApplicationContext(), DEFAULT_FILE);
    }

    public static int getIntValue(Context context, String file, String key, int defaultValue) {
        // The default is returned only when the key is absent; a key stored under another type
        // makes the get throw ClassCastException.
        return prefs(context, file).getInt(key, defaultValue);
    }

    public static void putIntValue(Context context, String file, String key, int value) {
        // apply() updates memory at once and writes to disk in the background, so a following get
        // sees the value even before it is saved.
        prefs(context, file).edit().putInt(key, value).apply();
    }

    public static long getLongValue(Context context, String file, String key, long defaultValue) {
        return prefs(context, file).getLong(key, defaultValue);
    }

    public static void putLongValue(Context context, String file, String key, long value) {
        prefs(context, file).edit().putLong(key, value).apply();
    }

    /** As putLongValue, written before it returns. */
    public static boolean putLongValueSync(Context context, String file, String key, long value) {
        // commit() blocks the calling thread on the disk write and returns whether it succeeded.
        return prefs(context, file).edit().putLong(key, value).commit();
    }

    public static String getStringValue(Context context, String file, String key, String defaultValue) {
        return prefs(context, file).getString(key, defaultValue);
    }

    public static void putStringValue(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).apply();
    }

    public static boolean getBooleanValue(Context context, String file, String key, boolean defaultValue) {
        return prefs(context, file).getBoolean(key, defaultValue);
    }

    public static int getIntValue(String key, int defaultValue) {
        return defaultPrefs().getInt(key, defaultValue);
    }

    public static void putIntValue(String key, int value) {
        defaultPrefs().edit().putInt(key, value).apply();
    }

    public static long getLongValue(String key, long defaultValue) {
        return defaultPrefs().getLong(key, defaultValue);
    }

    public static void putLongValue(String key, long value) {
        defaultPrefs().edit().putLong(key, value).apply();
    }

    public static String getStringValue(String key, String defaultValue) {
        return defaultPrefs().getString(key, defaultValue);
    }

    public static boolean getBooleanValue(String key, boolean defaultValue) {
        return defaultPrefs().getBoolean(key, defaultValue);
    }

    public static void putBooleanValue(String key, boolean value) {
        defaultPrefs().edit().putBoolean(key, value).apply();
    }
}
