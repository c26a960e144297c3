/*
 * Holds the settings shared by the sync and async clients and pins each client to one host.
 * createRequest builds an HttpHost from the URL's host, port and scheme. It throws if that
 * HttpHost is not equal to the one recorded by an earlier call.
 */
package com.uc.base.net;

import com.uc.base.net.adaptor.HttpHost;
import com.uc.base.net.adaptor.RequestAdaptor;
import com.uc.base.net.util.UrlParser;

abstract class BaseHttpClient {
    protected String username;
    protected String password;
    /**
     * Defaults are in milliseconds: 5000 for connecting and 60000 for the socket.
     */
    protected int connectTimeout = 5000;
    protected int socketTimeout = 60000;
    public String metricsTag;
    protected HttpHost connectionConfig;
    protected HttpHost lastConnectionConfig;

    public void setConnectionTimeout(int timeoutMs) {
        this.connectTimeout = timeoutMs;
    }

    public void setSocketTimeout(int timoutMs) {
        this.socketTimeout = timoutMs;
    }

    public IRequest createRequest(String url) {
        UrlParser parser = new UrlParser(url);
        HttpHost config = new HttpHost(parser.mHost, parser.mPort, parser.mScheme);
        // The check runs before the assignment, so the host from the first URL stays pinned for
        // the client's lifetime.
        if (this.lastConnectionConfig != null && !config.equals(this.lastConnectionConfig)) {
            throw new IllegalArgumentException("[error] can't reuse this client, you should new one.");
        }
        this.lastConnectionConfig = config;
        RequestAdaptor req = RequestAdaptor.getRequest();
        req.setUrl(url);
        return req;
    }

    public void setMetricsTAG(String tag) {
        this.metricsTag = tag;
    }
}
