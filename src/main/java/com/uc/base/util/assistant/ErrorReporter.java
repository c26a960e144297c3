/*
 * Both counters live in KeyValueStore, so they persist across runs; each report also logs a
 * warning carrying the caller's stack.
 */
package com.uc.base.util.assistant;

import android.util.Log;

import com.uc.model.KeyValueStore;

/**
 * Counts errors the program recovers from, so they can be reported with the stats: any error,
 * and class verification errors (code that cannot run on this system) apart.
 */
public class ErrorReporter {

    private static final String TAG = "ErrorReporter";
    private static final String KEY_ERRORS = "error_report_count";
    private static final String KEY_VERIFY_ERRORS = "error_report_verify_count";

    public static void report() {
        // The Throwable is never thrown; it only puts the current call stack in the log.
        Log.w(TAG, "recovered from an error", new Throwable());
        count(KEY_ERRORS);
    }

    public static void reportVerifyError() {
        Log.w(TAG, "class verification failed", new Throwable());
        count(KEY_VERIFY_ERRORS);
    }

    private static void count(String key) {
        try {
            // A missing key reads as 0, so the first report stores 1.
            KeyValueStore.setIntValue(key, KeyValueStore.getIntValue(key, 0) + 1);
        } catch (RuntimeException e) {
            // no settings store in this process yet
        }
    }
}
