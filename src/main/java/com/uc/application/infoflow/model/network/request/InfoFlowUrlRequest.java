/*
 * Wraps a URL built by the caller as a GET request. create stores it after the private
 * constructor. getRequestUrl hands it back unchanged, with no host or app parameters.
 * isSameRequest compares it with the other request's URL.
 */
package com.uc.application.infoflow.model.network.request;

import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.framework.AbstractInfoFlowRequest;

/**
 * Fetches an arbitrary URL supplied by the caller; no host or app parameters are added.
 */
public final class InfoFlowUrlRequest extends AbstractInfoFlowRequest {
    /**
     * Set once by create; it is the whole request target and also the key for the sameness check.
     */
    private String mUrl;

    private InfoFlowUrlRequest(ResponseListener listener, ApiParams requestConfig) {
        super(listener, requestConfig);
    }

    public static InfoFlowUrlRequest create(String url, ApiParams requestConfig, ResponseListener listener) {
        InfoFlowUrlRequest request = new InfoFlowUrlRequest(listener, requestConfig);
        request.mUrl = url;
        return request;
    }

    @Override
    public final boolean isRequestValid() {
        // No check is made on the URL here, so a null or malformed one is not rejected.
        return true;
    }

    @Override
    public final String getRequestUrl() {
        return this.mUrl;
    }

    @Override
    public final String getRequestMethod() {
        return "GET";
    }

    @Override
    protected final boolean isSameRequest(Object obj) {
        if (!(obj instanceof InfoFlowUrlRequest)) {
            return false;
        }
        // A null URL on this request matches any other InfoFlowUrlRequest; otherwise the URLs must
        // be equal strings.
        if (this.mUrl == null || this.mUrl.equals(((InfoFlowUrlRequest) obj).getRequestUrl())) {
            return true;
        }
        return false;
    }
}
