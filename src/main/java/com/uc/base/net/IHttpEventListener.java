/*
 * Callbacks an AsyncHttpClient hands to its NetTask, covering a request's errors, redirects,
 * cancellation, status line, headers, body data and connection metrics.
 */
package com.uc.base.net;

import com.uc.base.net.adaptor.Headers;
import com.uc.base.net.metrics.IHttpConnectionMetrics;

public interface IHttpEventListener {


    void onError(int errCode, String errDesc);


    boolean onRedirect(String newHost);


    void onRequestCancel();


    void onStatusMessage(String statusline, int statusCode, String reason);


    void onHeaderReceived(Headers headers);


    void onBodyReceived(byte[] data, int len);


    void onMetrics(IHttpConnectionMetrics metrics);
}
