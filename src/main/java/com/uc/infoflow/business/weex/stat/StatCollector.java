/*
 * Turns page stat calls into custom events for WeexStatReporter, each tagged with owner as app_id.
 * It also keeps the start times of named spans between statDurationBegin and statDurationEnd. The
 * delegate reports exceptions the same way but tags them with its own owner field, not this
 * class's.
 */
package com.uc.infoflow.business.weex.stat;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects the statistics a weex page reports (counters, durations, timed spans) under the
 * current app name and sends each one through WeexStatReporter. Exceptions go to the delegate.
 */
public final class StatCollector {
    /** Reports a page exception under the owner's app name. */
    public static final class ExceptionDelegate {
        public String owner;

        public final void handleException(String type, String message, String key, Map info) {
            HashMap<String, String> params = new HashMap<>();
            params.put("app_id", owner);
            params.put("type", type);
            params.put("msg", message);
            params.put("key", key);
            WeexStatReporter.reportCustomEvent(false, "stark", "biz", "c_app_ex", params);
        }
    }

    public String owner;
    public final ExceptionDelegate delegate = new ExceptionDelegate();
    private final HashMap<String, Long> durationStarts = new HashMap<>();

    public final void setAppName(String appName) {
        this.owner = appName;
    }

    public final void statCounter(String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", owner);
        params.put("name", name);
        WeexStatReporter.reportCustomEvent(false, "stark", "biz", "c_counter", params);
    }

    public final void statDuration(String name, long duration) {
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", owner);
        params.put("name", name);
        params.put("duration", String.valueOf(duration));
        WeexStatReporter.reportCustomEvent(false, "stark", "biz", "c_duration", params);
    }

    public final void statDurationBegin(String name) {
        // Beginning a name that is already running replaces its start time, so only the latest
        // begin counts.
        durationStarts.put(name, System.currentTimeMillis());
    }

    /** Ends a span begun with statDurationBegin and reports it; -1 when none was begun. */
    public final long statDurationEnd(String name) {
        // remove both reads the span and ends it, so a second end for the same name returns -1 and
        // reports nothing. For example, a span begun at 1,000 ms and ended at 1,350 ms reports a
        // duration of 350.
        Long start = durationStarts.remove(name);
        if (start == null) {
            return -1;
        }
        long duration = System.currentTimeMillis() - start;
        statDuration(name, duration);
        return duration;
    }

    public final void statCommon(String name) {
        // Unlike the other stats, this goes through reportEvent with just the app name and the
        // event name.
        WeexStatReporter.reportEvent(owner, name);
    }

    public final void statReset() {
        // Drops every open span without reporting it, so a later statDurationEnd for any of them
        // returns -1.
        durationStarts.clear();
    }
}
