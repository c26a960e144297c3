/*
 * Outcome of one request: status, cost, size, creation time in milliseconds and the simple class
 * name of any exception. The no-argument form uses zeros and no exception.
 */
package com.xiaomi.network;

public final class RequestRecord {
    int status;
    long cost;
    long size;
    long timestamp;
    String exceptionName;

    public RequestRecord() {
        this(0, 0, 0, null);
    }

    public RequestRecord(int status, long cost, long size, Exception exception) {
        this.status = status;
        this.cost = cost;
        this.size = size;
        this.timestamp = System.currentTimeMillis();
        if (exception != null) {
            this.exceptionName = exception.getClass().getSimpleName();
        }
    }
}
