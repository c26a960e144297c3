/*
 * Keeps one start time per key; calling startCalTime again before endCalTime overwrites the first
 * start.
 */
package com.uc.pa;

import android.os.SystemClock;

import java.util.HashMap;

/**
 * Times named operations: startCalTime marks the start, endCalTime gives the milliseconds since.
 */
public class PerfMonitor {

    private static final PerfMonitor sInstance = new PerfMonitor();
    private final HashMap<String, Long> starts = new HashMap<String, Long>();

    public static PerfMonitor getInstance() {
        return sInstance;
    }

    public synchronized void startCalTime(String key) {
        starts.put(key, SystemClock.elapsedRealtime());
    }

    /** Milliseconds since startCalTime of the key, or -1 when it was not started. */
    public synchronized long endCalTime(String key) {
        // The key is removed, so a second endCalTime without a new start gives -1; elapsedRealtime
        // keeps counting across wall-clock changes and deep sleep.
        Long start = starts.remove(key);
        return start == null ? -1 : SystemClock.elapsedRealtime() - start;
    }
}
