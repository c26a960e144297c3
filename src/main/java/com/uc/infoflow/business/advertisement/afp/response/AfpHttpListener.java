/*
 * Adapts HTTP callbacks to AfpResponseClient.postResult. A non-200 status or an error posts type 1
 * with an AdError, and a body posts type 0 with a copy of the received bytes. The last status code
 * is passed with every result, and because postResult forwards only its first call, whichever
 * callback fires first decides the outcome.
 */
package com.uc.infoflow.business.advertisement.afp.response;

import com.uc.infoflow.business.advertisement.base.common.AdError;
import com.uc.infoflow.business.advertisement.base.utils.alternative.http.IAdHttpListener;

final class AfpHttpListener implements IAdHttpListener {
    int mStatusCode;
    final AfpResponseClient owner;

    AfpHttpListener(AfpResponseClient client) {
        this.owner = client;
        // Stays 0 until onStatusMessage runs, so an error raised before any status reports status
        // 0.
        this.mStatusCode = 0;
    }

    @Override
    public final void onStatusMessage(String url, int statusCode, String message) {
        this.mStatusCode = statusCode;
        if (statusCode != 200) {
            this.owner.postResult(1, AdError.PROTOCOL_ERROR_NULL_RESPONSE_OBJECT, this.mStatusCode, true);
        }
    }

    @Override
    public final void onBodyReceived(byte[] data, int size) {
        if (size > 0 && data != null) {
            // Copies just the first size bytes, since data may be a larger buffer; an empty or
            // null body posts nothing.
            byte[] rawData = new byte[size];
            System.arraycopy(data, 0, rawData, 0, size);
            this.owner.postResult(0, rawData, this.mStatusCode, true);
        }
    }

    @Override
    public final void onError(AdError adError) {
        this.owner.postResult(1, adError, this.mStatusCode, true);
    }
}
