package com.uc.application.infoflow.model.network.request;

import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.framework.AbstractInfoFlowRequest;

/**
 * Fetches an arbitrary URL supplied by the caller; no host or app parameters are added.
 */
public final class UrlRequest2 extends AbstractInfoFlowRequest {
    private String mUrl;

    private UrlRequest2(ResponseListener listener, ApiParams requestConfig) {
        super(listener, requestConfig);
    }

    public static UrlRequest2 create(String str, ApiParams requestConfig, ResponseListener listener) {
        UrlRequest2 urlRequest2 = new UrlRequest2(listener, requestConfig);
        urlRequest2.mUrl = str;
        return urlRequest2;
    }

    @Override
    public final boolean isRequestValid() {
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
        if (!(obj instanceof UrlRequest2)) {
            return false;
        }
        // A null URL on this request matches any other UrlRequest2; otherwise the URLs must be
        // equal strings.
        if (this.mUrl == null || this.mUrl.equals(((UrlRequest2) obj).getRequestUrl())) {
            return true;
        }
        return false;
    }
}
