/*
 * Passes info messages and stack-trace text to android.util.Log, writing a null message as an
 * empty string.
 */
package com.uc.util.base.log;

/**
 * The platform log, through one place.
 */
public class Log {

    public static void i(String tag, String message) {
        android.util.Log.i(tag, message == null ? "" : message);
    }

    public static String getStackTraceString(Throwable throwable) {
        return android.util.Log.getStackTraceString(throwable);
    }
}
