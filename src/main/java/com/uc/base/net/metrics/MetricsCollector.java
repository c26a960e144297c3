/*
 * Keeps one two-slot counter per tag in a static map locked on itself, since record runs on
 * network threads while reads may come from any thread.
 */
package com.uc.base.net.metrics;

import java.util.HashMap;

/**
 * Adds up the bytes sent and received by exchanges, per metrics tag, from the start of the
 * process or the last reset. The counts are shared by every collector.
 */
public class MetricsCollector {

    private static final HashMap<String, long[]> sCounts = new HashMap<String, long[]>();

    /**
     * The owner is not stored.
     */
    public MetricsCollector(Object owner) {
    }

    /** Counts one finished exchange under its tag; exchanges without a tag are not counted. */
    public static void record(IHttpConnectionMetrics metrics) {
        if (metrics == null || metrics.getTag() == null) {
            return;
        }
        synchronized (sCounts) {
            long[] counts = sCounts.get(metrics.getTag());
            if (counts == null) {
                // Slot 0 totals sent bytes and slot 1 received bytes; for example, two tagged
                // exchanges sending 100 and 50 bytes leave slot 0 at 150.
                counts = new long[2];
                sCounts.put(metrics.getTag(), counts);
            }
            counts[0] += metrics.getSentBytes();
            counts[1] += metrics.getReceivedBytes();
        }
    }

    /** The count of the given HttpConnectionMetricsType under the tag, as decimal text. */
    public String getMetrics(int scope, String tag, int type) {
        synchronized (sCounts) {
            long[] counts = sCounts.get(tag);
            if (counts == null) {
                return "0";
            }
            // The scope is unused; the sent-bytes type reads slot 0, every other type reads slot
            // 1, and an unknown tag reads as "0".
            return String.valueOf(type == HttpConnectionMetricsType.METRICS_TYPE_SENT_BYTES_COUNT ? counts[0] : counts[1]);
        }
    }

    public void resetMetrics(int scope, String tag) {
        synchronized (sCounts) {
            // Removes the tag's counters so that the next record starts them from zero; the scope
            // is unused.
            sCounts.remove(tag);
        }
    }
}
