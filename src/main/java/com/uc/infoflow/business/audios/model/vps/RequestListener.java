/*
 * Receives the HTTP events for one AudioRequestInfo. A received body or an error first marks the
 * FLV request finished in the shared manager. A body is then parsed by the requester's VpsManager,
 * and an error code is reported through VpsManager.reportFailure; every other event is ignored.
 */
package com.uc.infoflow.business.audios.model.vps;

import com.uc.base.net.IHttpEventListener;
import com.uc.base.net.adaptor.Headers;
import com.uc.base.net.metrics.IHttpConnectionMetrics;
import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo;
import com.uc.infoflow.business.vps.VpsManager;

final class RequestListener implements IHttpEventListener {
    final AudioVpsRequester requester;
    final AudioRequestInfo requestInfo;

    RequestListener(AudioVpsRequester audioVpsRequester, AudioRequestInfo audioRequestInfo) {
        this.requester = audioVpsRequester;
        this.requestInfo = audioRequestInfo;
    }

    @Override
    public final void onBodyReceived(byte[] bArr, int i) {
        // Both here and in onError, the request is finished in the manager before the body is
        // parsed or the failure is reported.
        AudioFlvRequestManager.getInstance().finishRequest(VideoRequestInfo.RequestInfo.RequestType.FLV);
        this.requester.vpsRequestManager.parseResponse(this.requestInfo, bArr, i);
    }

    @Override
    public final void onError(int errCode, String errDesc) {
        AudioFlvRequestManager.getInstance().finishRequest(VideoRequestInfo.RequestInfo.RequestType.FLV);
        VpsManager.reportFailure(this.requestInfo, errCode);
    }

    @Override
    public final void onHeaderReceived(Headers headers) {
    }

    @Override
    public final void onMetrics(IHttpConnectionMetrics iHttpConnectionMetrics) {
    }

    @Override
    public final boolean onRedirect(String str) {
        return false;
    }

    @Override
    public final void onRequestCancel() {
    }

    @Override
    public final void onStatusMessage(String statusLine, int statusCode, String reason) {
    }
}
