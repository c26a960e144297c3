/*
 * Immutable holder of one HttpHost, set once in the constructor; nothing checks it for null.
 */
package com.uc.base.net.adaptor;

/**
 * The connection a request went over, handed to the next request of the same client so it can
 * go over the same host; the platform keeps the socket alive between them.
 */
public final class ConnectionHandle {
    public final HttpHost host;

    public ConnectionHandle(HttpHost host) {
        this.host = host;
    }
}
