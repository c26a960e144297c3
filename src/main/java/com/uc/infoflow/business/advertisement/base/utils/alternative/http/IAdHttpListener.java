/*
 * Callbacks of an AdHttp request, made on the background thread that runs it. onError can still
 * follow onStatusMessage when reading the body fails.
 */
package com.uc.infoflow.business.advertisement.base.utils.alternative.http;

import com.uc.infoflow.business.advertisement.base.common.AdError;

/**
 * What an ad request hears back: the status line first, then the body, or an error instead.
 */
public interface IAdHttpListener {
    void onStatusMessage(String url, int statusCode, String message);

    /**
     * In AdHttp the size always equals data.length.
     */
    void onBodyReceived(byte[] data, int size);

    void onError(AdError adError);
}
