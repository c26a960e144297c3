/*
 * Declares the callbacks a network exchange emits; only onRedirect returns a value, and that value
 * decides whether the redirect is followed.
 */
package com.uc.base.net.adaptor;

import com.uc.base.net.metrics.IHttpConnectionMetrics;

/**
 * Receives the steps of an asynchronous exchange.
 */
public interface IEventListener {
    void onError(int errCode, String errDesc);

    boolean onRedirect(String newHost);

    void onRequestCancel();

    void onStatusMessage(String statusLine, int statusCode, String reason);

    void onHeaderReceived(Headers headers);

    void onBodyReceived(byte[] data, int len);

    void onMetrics(IHttpConnectionMetrics metrics);
}
