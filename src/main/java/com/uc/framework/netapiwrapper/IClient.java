/*
 * ApiRequest uses only setMethod, setRequestUrl, addHeader, setBodyProvider and send. The timeout,
 * encoding, content type and metrics setters are not called by it.
 */
package com.uc.framework.netapiwrapper;

/**
 * One HTTP exchange: set it up, then send; the answer goes to the {@link INetListener} it was made
 * with.
 */
public interface IClient {
    void addHeader(String name, String value);

    void setAcceptEncoding(String value);

    void setBodyProvider(byte[] body);

    void setConnectionTimeout(int millis);

    void setSocketTimeout(int millis);

    void setContentType(String type);

    void setMetricsTAG(String tag);

    void setMethod(String method);

    void setRequestUrl(String url);

    void send();
}
