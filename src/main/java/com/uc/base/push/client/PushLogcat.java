package com.uc.base.push.client;

import android.util.Log;

/**
 * The push side's log lines, under the tag "Push".
 */
public final class PushLogcat {
    private static final String TAG = "Push";

    private PushLogcat() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(TAG, tag + ": " + message);
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(TAG, tag + ": " + message);
    }
}
