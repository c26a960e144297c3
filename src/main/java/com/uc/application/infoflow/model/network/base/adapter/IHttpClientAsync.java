/*
 * Client adapter: RequestExecutor sets both timeouts, builds a request for the url, then sends it.
 */
package com.uc.application.infoflow.model.network.base.adapter;

public interface IHttpClientAsync {
    void setMetricsTAG(String tag);

    void setConnectionTimeout(int timeout);

    void setSocketTimeout(int timeout);

    IHttpRequest getHttpRequest(String url);

    void sendHttpRequest(IHttpRequest request);
}
