/*
 * Base for preference files. The subclass supplies the SharedPreferences, which is asked for again
 * on every read and write; these methods add the null guard and write through commit.
 */
package com.uc.model;

import android.content.SharedPreferences;

/**
 * Typed values in a SharedPreferences file the subclass names. While the file cannot be had
 * (getSharedPreferences() answers null) reads give the default and writes are dropped.
 */
public abstract class PreferenceStore {

    public abstract SharedPreferences getSharedPreferences();

    /** Whether the file can be read and written now (and the key is one). */
    public boolean canAccess(String key) {
        // False for a null or empty key, as well as when the file is not available yet.
        return key != null && key.length() > 0 && getSharedPreferences() != null;
    }

    public int getIntValue(String key, int defaultValue) {
        SharedPreferences prefs = getSharedPreferences();
        return prefs == null ? defaultValue : prefs.getInt(key, defaultValue);
    }

    public void setIntValue(String key, int value) {
        SharedPreferences prefs = getSharedPreferences();
        if (prefs != null) {
            commit(prefs.edit().putInt(key, value));
        }
    }

    public long getLongValue(String key, long defaultValue) {
        SharedPreferences prefs = getSharedPreferences();
        return prefs == null ? defaultValue : prefs.getLong(key, defaultValue);
    }

    public void setLongValue(String key, long value) {
        SharedPreferences prefs = getSharedPreferences();
        if (prefs != null) {
            commit(prefs.edit().putLong(key, value));
        }
    }

    /** Writes the edits in the background. */
    public static void commit(SharedPreferences.Editor editor) {
        if (editor != null) {
            // apply updates the in-memory values at once and saves to disk in the background
            // without reporting a failure; a null editor is ignored.
            editor.apply();
        }
    }
}
