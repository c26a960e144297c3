/*
 * Relays events from one HTTP request to VideoRequestManager, tagging each with the RequestInfo
 * the listener was built for. When headers arrive, the response is marked as started through a
 * static call. Errors and body chunks go to the owner's instance methods, and the other events are
 * ignored. Every redirect is refused by returning false.
 */
package com.uc.infoflow.business.media.myvideo;

import com.uc.base.net.IHttpEventListener;
import com.uc.base.net.adaptor.Headers;
import com.uc.base.net.metrics.IHttpConnectionMetrics;
import com.uc.base.util.smooth.TimeCal;
import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo;

final class HttpRequestListener implements IHttpEventListener {

    final VideoRequestInfo.RequestInfo requestInfo;
    final VideoRequestManager owner;

    HttpRequestListener(VideoRequestManager outer, VideoRequestInfo.RequestInfo requestInfo2) {
	owner = outer;
	requestInfo = requestInfo2;
    }

    @Override
    public final void onStatusMessage(String statusLine, int statusCode, String reason) {
    }

    @Override
    public final void onHeaderReceived(Headers headers) {
	VideoRequestManager.onResponseStarted(requestInfo);
    }

    @Override
    public final void onRequestCancel() {
    }

    @Override
    public final boolean onRedirect(String newHost) {
	return false;
    }

    @Override
    public final void onError(int errCode, String errDesc) {
	owner.onRequestError(requestInfo, errCode);
    }

    @Override
    public final void onBodyReceived(byte[] data, int len) {
	// The owner's handling of each body chunk is timed under the c45 monitor.
	TimeCal.startMonitor("c45");
	owner.onResponseBody(requestInfo, data, len);
	TimeCal.stopMonitor("c45");
    }

    @Override
    public final void onMetrics(IHttpConnectionMetrics metrics) {
    }
}
