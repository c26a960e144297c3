/*
 * Gives static typed access to one private SharedPreferences file, which the first accessor opens
 * lazily through ensureLoaded. Reads go straight to the file's in-memory values. Writes use apply,
 * so they show at once in this process and reach disk in the background. Many methods are aliases
 * of one another that differ only in name, such as getBoolean, getBooleanValue and getFlag, or
 * setBoolean and its three other names. The package-private getAllValues and remove serve
 * ModelCache.
 */
package com.uc.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.uc.base.system.context.AppContext;
import com.uc.util.base.config.UtilsContext;

import java.util.Map;

/**
 * The program's settings: typed values under string keys, kept in the "key_value_store"
 * SharedPreferences file of the application.
 */
public class KeyValueStore {

    private static final String PREFS_NAME = "key_value_store";
    private static final KeyValueStore sInstance = new KeyValueStore();
    /**
     * Null until ensureLoaded runs; after that it is set once and never reset.
     */
    private static SharedPreferences sPrefs;

    public static KeyValueStore getInstance() {
        return sInstance;
    }

    /** Opens the preferences file; every accessor does this itself when needed. */
    public static synchronized void ensureLoaded() {
        if (sPrefs == null) {
            // Tries the application context first and the utils context second; with neither, it
            // throws, so any accessor called before either is set fails with
            // IllegalStateException.
            Context context = AppContext.getApplicationContext();
            if (context == null) {
                context = UtilsContext.getAppContext();
            }
            if (context == null) {
                throw new IllegalStateException("KeyValueStore used before the application context was set");
            }
            sPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    public static void init() {
        ensureLoaded();
    }

    public static void prepare() {
        ensureLoaded();
    }

    static SharedPreferences prefs() {
        ensureLoaded();
        return sPrefs;
    }

    public static String getStringValue(String key) {
        // A missing key gives the empty string, not null.
        return getStringValue(key, "");
    }

    public static String getStringValue(String key, String defaultValue) {
        try {
            return prefs().getString(key, defaultValue);
        } catch (ClassCastException e) {
            Object value = prefs().getAll().get(key);
            return value == null ? defaultValue : String.valueOf(value);
        }
    }

    public static void setStringValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBooleanValue(String key) {
        return getBoolean(key, false);
    }

    public static boolean getFlag(String key) {
        return getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void setBooleanValue(String key, boolean value) {
        setBoolean(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        setBoolean(key, value);
    }

    public static void setFlag(String key, boolean value) {
        setBoolean(key, value);
    }

    /** True the first time it is asked for the key; every later call answers false. */
    public static synchronized boolean isFirstUse(String key) {
        if (getBoolean(key, false)) {
            return false;
        }
        setBoolean(key, true);
        return true;
    }

    public static int getIntValue(String key) {
        return getIntValue(key, 0);
    }

    public static int getIntValue(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void setIntValue(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLongValue(String key) {
        return getLongValue(key, 0L);
    }

    public static long getLongValue(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static long getLong(String key) {
        return getLongValue(key, 0L);
    }

    public static void setLongValue(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    static Map<String, ?> getAllValues() {
        return prefs().getAll();
    }

    static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
