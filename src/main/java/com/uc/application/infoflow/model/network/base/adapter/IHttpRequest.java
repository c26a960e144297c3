/*
 * Built by IHttpClientAsync.getHttpRequest; RequestExecutor sets its method and, when one exists,
 * its body before sending.
 */
package com.uc.application.infoflow.model.network.base.adapter;

public interface IHttpRequest {
    void setHttpMethod(String method);

    void setHttpContentType(String contentType);

    void setHttpAcceptEncoding(String encoding);

    void addHttpHeader(String name, String value);

    void setHttpBody(byte[] body);
}
