/*
 * Reports one exchange's tag, byte counts and status code; MetricsCollector totals the byte counts
 * per tag.
 */
package com.uc.base.net.metrics;

/**
 * Figures of one finished exchange.
 */
public interface IHttpConnectionMetrics {
    /** The metrics tag the client was given, or null. */
    String getTag();

    long getSentBytes();

    long getReceivedBytes();

    /** The status code of the response, or 0 when none came. */
    int getStatusCode();
}
