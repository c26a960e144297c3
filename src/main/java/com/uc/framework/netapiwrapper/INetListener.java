/*
 * ApiRequest's listener keeps the status to judge the body by, acts on the first body, error or
 * cancel, and ignores any later ones.
 */
package com.uc.framework.netapiwrapper;

import java.util.Map;

/**
 * What an {@link IClient} reports of its request, in order: status, headers, then the whole body;
 * or an error, or a cancel.
 */
public interface INetListener {
    void onHttpStatusMessage(String url, int statusCode, String message);

    void onHttpHeaderReceived(Map headers);

    void onHttpBodyReceived(byte[] body, int length);

    void onHttpError(int errorCode, String message);

    void onHttpRequestCancel();
}
