/*
 * Names the two count kinds that MetricsCollector.getMetrics accepts as its type argument.
 */
package com.uc.base.net.metrics;

/**
 * The figures a connection's metrics hold.
 */
public final class HttpConnectionMetricsType {
    public static final int METRICS_TYPE_SENT_BYTES_COUNT = 1;
    public static final int METRICS_TYPE_RECEIVED_BYTES_COUNT = 2;
}
