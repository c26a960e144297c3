/*
 * Receives the raw HTTP events for a hot news fetch and turns them into info-flow success, error
 * or cancel calls. The scheduler puts the current request in request, points that request's
 * listener back at this singleton, and sets listener to the data processor. A parsed body
 * therefore travels from onBodyReceived to request.listener (this object), then to onSuccess or
 * onError, then to listener. The requesting flag marks a fetch in flight; onBodyReceived,
 * onError(int, String) and onRequestCancel clear it.
 */
package com.uc.base.push.business;

import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticleResult;
import com.uc.application.infoflow.model.util.ArticleJsonParser;
import com.uc.base.net.IHttpEventListener;
import com.uc.base.net.adaptor.Headers;
import com.uc.base.net.metrics.IHttpConnectionMetrics;

public final class HotNewsNetCallback implements IHttpEventListener, IInfoFlowNetEventListener {
    private static HotNewsNetCallback sInstance = new HotNewsNetCallback();
    IInfoFlowNetEventListener listener;
    BaseHotNewsRequest request;
    boolean requesting = false;

    private HotNewsNetCallback() {
    }

    public static HotNewsNetCallback getInstance() {
        return sInstance;
    }

    @Override
    public final void onSuccess(String response) {
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }

    @Override
    public final void onError(ResponseError responseError) {
        if (this.listener != null) {
            this.listener.onError(responseError);
        }
    }

    @Override
    public final void onCancel() {
        if (this.listener != null) {
            this.listener.onCancel();
        }
    }

    @Override
    public final void onStatusMessage(String status, int code, String message) {
    }

    @Override
    public final void onError(int code, String message) {
        this.requesting = false;
        if (this.listener != null) {
            this.listener.onError(ResponseError.create(code, message));
        }
    }

    @Override
    public final void onHeaderReceived(Headers headers) {
    }

    @Override
    public final void onBodyReceived(byte[] data, int length) {
        if (this.request != null) {
            BaseHotNewsRequest request = this.request;
            if (data != null && data.length != 0) {
                String body;
                try {
                    byte[] bytes = data;
                    // The buffer can be larger than its data: a 4096-byte array with length 1200
                    // is cut down to its first 1200 bytes before decoding.
                    if (data != null && data.length != length) {
                        bytes = new byte[length];
                        System.arraycopy(data, 0, bytes, 0, length);
                    }
                    body = new String(bytes);
                } catch (OutOfMemoryError e) {
                    // On memory exhaustion the fetch ends silently: the flag is cleared but no
                    // listener is told.
                    this.requesting = false;
                    return;
                }
                // An unparseable body still yields a result (status -1), and its status decides
                // between success and error.
                ChannelArticleResult result = ArticleJsonParser.parseChannelArticleResult(body);
                // Status 0 forwards the untouched body text, not the parsed result; any other
                // status becomes a ResponseError built from the parsed status and message.
                if (result.status == 0) {
                    if (request.listener != null) {
                        request.listener.onSuccess(body);
                    }
                } else {
                    ResponseError error = ResponseError.create(result.status, result.message);
                    if (request.listener != null) {
                        request.listener.onError(error);
                    }
                }
            }
        }
        // Also reached for a null request or a null or empty body, and in those cases no listener
        // is called.
        this.requesting = false;
    }

    @Override
    public final void onRequestCancel() {
        this.requesting = false;
        if (this.listener != null) {
            this.listener.onCancel();
        }
    }

    @Override
    public final boolean onRedirect(String url) {
        return false;
    }

    @Override
    public final void onMetrics(IHttpConnectionMetrics iHttpConnectionMetrics) {
    }
}
