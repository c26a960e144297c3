/*
 * Each call writes one debug log line with elapsed time and heap in use under the given tag.
 */
package com.uc.base.util.monitor;

import android.os.SystemClock;
import android.util.Log;

/**
 * Marks points of startup in the log with the time since the process started and the memory in
 * use, so slow or heavy steps stand out.
 */
public class PerformanceMonitor {

    private static final String TAG = "PerformanceMonitor";

    public static void calculateTimeAndMemory(String tag) {
        Runtime runtime = Runtime.getRuntime();
        // Java heap only: allocated minus free, in KiB.
        long usedKb = (runtime.totalMemory() - runtime.freeMemory()) / 1024;
        // From API 24 the time is since process start; before that it is uptime since boot, so
        // figures differ in meaning across versions.
        long sinceStart = android.os.Build.VERSION.SDK_INT >= 24
                ? SystemClock.elapsedRealtime() - android.os.Process.getStartElapsedRealtime()
                : SystemClock.uptimeMillis();
        Log.d(TAG, tag + ": " + sinceStart + " ms since start, " + usedKb + " kB in use");
    }
}
