/*
 * Gives the wall-clock time in whole seconds, truncated: 1999 ms gives 1.
 */
package com.uc.application.infoflow.model.util;

public final class TimeUtil {
    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }
}
