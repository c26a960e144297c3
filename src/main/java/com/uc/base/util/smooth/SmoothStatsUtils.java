/*
 * Collects performance records in shared static string buffers and flushes each non-empty buffer
 * under its own record name. Frame rates, elapsed times and looper data are added as "#key=value,"
 * entries, and each buffer is created on first use. Elapsed times come from addConsumeStats, which
 * TimeCal.stopMonitor feeds. startExit and endExit measure an exit duration and persist it in
 * KeyValueStore. The next uploadStats appends that duration to the consume record, then resets it
 * to 0. Whether anything is kept or written depends on the SmoothSwitch flags.
 */
package com.uc.base.util.smooth;

import android.text.TextUtils;

import com.uc.model.KeyValueStore;

public class SmoothStatsUtils {
    private static final boolean DEBUG = false;
    private static final char SHELL_STATS_EQUAL_SYNTAX = '=';
    private static final char SHELL_STATS_SEPERATOR_4_RECORD = ',';
    public static final String SHELL_STATS_KEY_FPS = "ShellSmoothFps";
    public static final String SHELL_STATS_KEY_CONSUME = "ShellSmoothConsume";
    public static final String SHELL_STATS_KEY_LOOPER = "ShellSmoothLooper";
    public static final String SHELL_STATS_KEY_LOOPER_MSG = "ShellSmoothLooperMsg";
    private static final String TAG = "Smooth";
    private static StringBuilder sFpsStringBuilder;
    private static StringBuilder sConsumeStringBuilder;
    private static StringBuilder sLooperStringBuilder;
    private static StringBuilder sLooperMsgLogBuilder;
    public static final long SPENT_TIME_THRESHOLD = 2000;
    private static long sExitTime = 0;

    /**
     * Skips null or blank keys and a zero rate, but accepts negative rates. For example, key
     * "home" with 58 appends "#home=58,".
     */
    static void addFpsStats(String key, int pFps) {
        if (key != null && key.trim().length() != 0 && pFps != 0) {
            if (sFpsStringBuilder == null) {
                sFpsStringBuilder = new StringBuilder();
            }
            sFpsStringBuilder.append("#").append(key).append('=').append(pFps).append(',');
        }
    }

    /**
     * Unlike the fps variant, a zero duration is recorded and only negative values are rejected.
     * For example, key "load" with 120 appends "#load=120,".
     */
    static void addConsumeStats(String key, long pConsume) {
        if (key != null && key.trim().length() != 0 && pConsume >= 0) {
            if (sConsumeStringBuilder == null) {
                sConsumeStringBuilder = new StringBuilder();
            }
            sConsumeStringBuilder.append("#").append(key).append('=').append(pConsume).append(',');
        }
    }

    /**
     * Writes only while the SD-card output switch is on; otherwise the record is dropped.
     */
    private static void saveStats(String recordName, String recordValue) {
        if (SmoothSwitch.isEnableOutputSmoothLog2SDCard()) {
            SmoothBenchmarkUtils.write(recordName, recordValue);
        }
    }

    /**
     * Each non-empty buffer is saved and then emptied with delete, so the same builder is reused
     * for later entries. When stats are disabled, only the consume buffer is cleared; the fps and
     * looper buffers keep their contents.
     */
    public static void uploadStats() {
        if (SmoothSwitch.isEnableSmoothStats()) {
            if (sFpsStringBuilder != null && sFpsStringBuilder.length() > 0) {
                saveStats(SHELL_STATS_KEY_FPS, sFpsStringBuilder.toString());
                sFpsStringBuilder.delete(0, sFpsStringBuilder.length());
            }
            if (sConsumeStringBuilder != null && sConsumeStringBuilder.length() > 0) {
                // Reads the duration persisted by endExit. A positive value such as 350 adds the
                // extra entry "#c60=350,d=0,w=0" to the consume record.
                long exitConsumeValue = KeyValueStore.getLongValue("8e7281a06781c383d5cebbf61f6650fc");
                String exitConsume = "";
                if (exitConsumeValue > 0) {
                    exitConsume = "#c60=" + exitConsumeValue + ",d=0,w=0";
                }
                saveStats(SHELL_STATS_KEY_CONSUME, sConsumeStringBuilder.toString() + exitConsume);
                // The stored duration is reset to 0 so the same exit is not reported on the next
                // upload. This happens even when saveStats wrote nothing.
                KeyValueStore.setLongValue("8e7281a06781c383d5cebbf61f6650fc", 0);
                sConsumeStringBuilder.delete(0, sConsumeStringBuilder.length());
            }

            if (sLooperStringBuilder != null && sLooperStringBuilder.length() > 0) {
                saveStats(SHELL_STATS_KEY_LOOPER, sLooperStringBuilder.toString());
                sLooperStringBuilder.delete(0, sLooperStringBuilder.length());
            }

            if (sLooperMsgLogBuilder != null && sLooperMsgLogBuilder.length() > 0) {
                saveStats(SHELL_STATS_KEY_LOOPER_MSG, sLooperMsgLogBuilder.toString());
                sLooperMsgLogBuilder.delete(0, sLooperMsgLogBuilder.length());
            }
        } else {
            // clear the statistic String if disabled
            if (sConsumeStringBuilder != null && sConsumeStringBuilder.length() > 0) {
                sConsumeStringBuilder.delete(0, sConsumeStringBuilder.length() );
            }
        }
    }

    /**
     * Must be called before endExit, which does nothing while the start time is 0.
     */
    public static void startExit() {
        sExitTime = System.currentTimeMillis();
    }

    public static void endExit() {
        if (sExitTime != 0) {
            // The same field first holds the start time and then the duration. For example, a
            // start of 1000 and a current time of 1350 store 350. Any storage failure is
            // swallowed, and the field is reset to 0 so a repeated endExit is ignored.
            sExitTime = System.currentTimeMillis() - sExitTime;
            try {
                KeyValueStore.setLongValue("8e7281a06781c383d5cebbf61f6650fc", sExitTime);
            } catch (Throwable ignored) {
            }
            sExitTime = 0;
        }
    }

    /**
     * Returns the shared looper buffer, creating it on first call; callers append to it directly
     * and uploadStats empties it.
     */
    static StringBuilder getLooperStringBuilder () {
        if (sLooperStringBuilder == null) {
            sLooperStringBuilder = new StringBuilder();
        }
        return sLooperStringBuilder;
    }

    static StringBuilder getLooperMsgBuilder () {
        if (sLooperMsgLogBuilder == null) {
            sLooperMsgLogBuilder = new StringBuilder();
        }
        return sLooperMsgLogBuilder;
    }

    /**
     * Appends to the consume buffer with a ",d=0,w=0" suffix and no trailing comma. For example, k
     * "a" and v "b" give "#a=b,d=0,w=0".
     */
    public static void stats(final String k, final String v) {
        if (SmoothSwitch.isEnableSmoothStats()) {
            if (sConsumeStringBuilder == null) {
                sConsumeStringBuilder = new StringBuilder();
            }
            if (sConsumeStringBuilder != null) {
                sConsumeStringBuilder.append("#" + k + "=" + v + ",d=0,w=0");
            }
        }
    }

    /**
     * Only creates the consume buffer when stats are enabled; k and v are not appended.
     */
    public static void stats(final String k, final long v) {
        if (SmoothSwitch.isEnableSmoothStats() && sConsumeStringBuilder == null) {
            sConsumeStringBuilder = new StringBuilder();
        }
    }

    public static void statsInReleaseVersion(final String k, final String v) {
        if (TextUtils.isEmpty(k) || TextUtils.isEmpty(v)) {
            return;
        }
    }
}
