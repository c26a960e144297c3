/*
 * Thin IHttpRequest wrapper around one HttpURLConnection, opened for a URL so the caller can set
 * method, headers and body before HttpClientAsyncImpl connects. Setting the method and headers
 * only configures the connection object. Writing the body is the first step that talks to the
 * server.
 */
package com.uc.application.infoflow.model.network.base.impl;

import com.uc.application.infoflow.model.network.base.adapter.IHttpRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public final class HttpUrlRequest implements IHttpRequest {
    /**
     * Package-private so HttpClientAsyncImpl can set timeouts, connect and read the response on it
     * directly.
     */
    HttpURLConnection connection;

    public HttpUrlRequest(String url) {
        try {
            // openConnection only builds the connection object; no traffic happens until connect
            // or a stream is requested.
            this.connection = (HttpURLConnection) new URL(url).openConnection();
        } catch (MalformedURLException e) {
        } catch (IOException e2) {
        }
    }

    public final void setHttpMethod(String method) {
        try {
            // HttpURLConnection accepts only its known method names, such as GET or POST, and only
            // before the connection is made.
            this.connection.setRequestMethod(method);
        } catch (ProtocolException e) {
        }
    }

    public final void setHttpContentType(String contentType) {
        this.connection.setRequestProperty("Content-Type", contentType);
    }

    public final void setHttpAcceptEncoding(String encoding) {
        this.connection.setRequestProperty("Content-Encoding", encoding);
    }

    /**
     * setRequestProperty replaces any earlier value for the same name, so setting a header twice
     * keeps only the last value.
     */
    public final void addHttpHeader(String name, String value) {
        this.connection.setRequestProperty(name, value);
    }

    /**
     * Writing opens the request, so headers and method must be set before this is called. The
     * connection is marked for output first, which the Java platform's connection needs.
     */
    public final void setHttpBody(byte[] body) {
        try {
            this.connection.setDoOutput(true);
            OutputStream outputStream = this.connection.getOutputStream();
            outputStream.write(body);
            outputStream.close();
        } catch (IOException e) {
        }
    }
}
