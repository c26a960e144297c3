/*
 * Blocking HTTP client over HttpURLConnection that reports to one observer. Callers set the socket
 * timeout, call getHttpRequest to build the connection, configure it through the returned request,
 * then call sendHttpRequest off the main thread. A 200 response body is read in full and handed to
 * onHttpBodyReceived; any other status goes to onHttpError with the server's message.
 */
package com.uc.application.infoflow.model.network.base.impl;

import android.os.Looper;

import com.uc.application.infoflow.model.network.base.IHttpEventObserver;
import com.uc.application.infoflow.model.network.base.adapter.IHttpClientAsync;
import com.uc.application.infoflow.model.network.base.adapter.IHttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class HttpClientAsyncImpl implements IHttpClientAsync {
    private final IHttpEventObserver observer;
    /**
     * The request last built by getHttpRequest; sendHttpRequest sends this one rather than its
     * argument, so each send must follow its own getHttpRequest.
     */
    private HttpUrlRequest request;
    /**
     * Milliseconds, read only when getHttpRequest runs, so it must be set first; 0, the default,
     * means no timeout to HttpURLConnection.
     */
    private int socketTimeout;

    public HttpClientAsyncImpl(IHttpEventObserver observer) {
        this.observer = observer;
    }

    @Override
    // com.uc.application.infoflow.model.network.base.adapter.IHttpClientAsync
    public final void setMetricsTAG(String tag) {
    }

    @Override
    // com.uc.application.infoflow.model.network.base.adapter.IHttpClientAsync
    public final void setConnectionTimeout(int timeout) {
    }

    @Override
    // com.uc.application.infoflow.model.network.base.adapter.IHttpClientAsync
    public final void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    @Override
    // com.uc.application.infoflow.model.network.base.adapter.IHttpClientAsync
    public final IHttpRequest getHttpRequest(String url) {
        // The socket timeout is applied as the connect and read timeout; setConnectionTimeout
        // stores nothing.
        this.request = new HttpUrlRequest(url);
        HttpUrlRequest httpUrlRequest = this.request;
        int i = this.socketTimeout;
        httpUrlRequest.connection.setConnectTimeout(i);
        httpUrlRequest.connection.setReadTimeout(i);
        return this.request;
    }

    @Override
    // com.uc.application.infoflow.model.network.base.adapter.IHttpClientAsync
    public final void sendHttpRequest(IHttpRequest iHttpRequest) {
        HttpUrlRequest httpUrlRequest = this.request;
        // The looper check runs before any connection work, so a call from the main thread fails
        // at once.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new RuntimeException("Do not send a network request in main thread!");
        }
        InputStream input = null;
        ByteArrayOutputStream output = null;
        try {
            httpUrlRequest.connection.connect();
            int responseCode = httpUrlRequest.connection.getResponseCode();
            // Only exactly 200 counts as success; other 2xx codes such as 204 are reported through
            // onHttpError.
            if (responseCode == 200) {
                input = httpUrlRequest.connection.getInputStream();
                output = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                // Reads 1024-byte chunks until read returns -1 at end of stream; a 2500-byte body
                // arrives as 1024, 1024 and 452 bytes and is passed on as one 2500-byte array
                // together with its size.
                for (int read = input.read(buffer); read > 0; read = input.read(buffer)) {
                    output.write(buffer, 0, read);
                }
                this.observer.onHttpBodyReceived(output.toByteArray(), output.size());
            } else {
                this.observer.onHttpError(responseCode, httpUrlRequest.connection.getResponseMessage());
            }
        } catch (IOException e) {
        } finally {
            // Both streams are closed whether the body was read or the request failed; either may
            // still be null if the status was not 200.
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
