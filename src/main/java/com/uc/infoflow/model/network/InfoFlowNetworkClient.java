/*
 * Adapter from the model's async http interfaces to the app's SyncHttpClient. The factory gives
 * each observer its own Client, which wraps its own SyncHttpClient. getHttpRequest wraps a request
 * from that client in Request, and sendHttpRequest unwraps it and runs it. Each send reports back
 * exactly once: either onHttpError or onHttpBodyReceived with the whole body.
 */
package com.uc.infoflow.model.network;

import com.uc.application.infoflow.model.network.base.IHttpEventObserver;
import com.uc.application.infoflow.model.network.base.adapter.IHttpClientAsync;
import com.uc.application.infoflow.model.network.base.adapter.IHttpClientAsyncFactory;
import com.uc.application.infoflow.model.network.base.adapter.IHttpRequest;
import com.uc.base.net.IRequest;
import com.uc.base.net.IResponse;
import com.uc.base.net.SyncHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The host's http client for the feed model, on the app's network layer (com.uc.base.net). The
 * model sends from its own network thread, so each request is sent synchronously there and its
 * observer is told before sendHttpRequest returns.
 */
public final class InfoFlowNetworkClient implements IHttpClientAsyncFactory {

    @Override
    public final IHttpClientAsync createHttpClientAsync(IHttpEventObserver observer) {
        // A new Client for every call, so timeouts and the metrics tag are never shared between
        // observers.
        return new Client(observer);
    }

    static final class Client implements IHttpClientAsync {
        final IHttpEventObserver observer;
        final SyncHttpClient client = new SyncHttpClient();

        Client(IHttpEventObserver observer) {
            this.observer = observer;
        }

        @Override
        public final void setMetricsTAG(String tag) {
            this.client.setMetricsTAG(tag);
        }

        @Override
        public final void setConnectionTimeout(int timeout) {
            this.client.setConnectionTimeout(timeout);
        }

        @Override
        public final void setSocketTimeout(int timeout) {
            this.client.setSocketTimeout(timeout);
        }

        @Override
        public final IHttpRequest getHttpRequest(String url) {
            return new Request(this.client.createRequest(url));
        }

        @Override
        public final void sendHttpRequest(IHttpRequest httpRequest) {
            // The cast needs a Request made by getHttpRequest; any other IHttpRequest throws
            // ClassCastException.
            IResponse response = this.client.executeSync(((Request) httpRequest).request);
            if (response == null) {
                // -1 marks a missing response, apart from any HTTP status.
                this.observer.onHttpError(-1, "no response");
                return;
            }
            // Only 200 counts as success; for example, 204 or 304 go to onHttpError with their
            // status and message.
            if (response.getStatusCode() != 200) {
                this.observer.onHttpError(response.getStatusCode(), response.getStatusMessage());
                return;
            }
            InputStream input = response.readResponse();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            try {
                if (input != null) {
                    // Reads in 4 KB chunks until read returns -1 at the end of the stream; a null
                    // stream leaves the body empty, reported with size 0.
                    byte[] buffer = new byte[4096];
                    for (int read = input.read(buffer); read > 0; read = input.read(buffer)) {
                        output.write(buffer, 0, read);
                    }
                }
            } catch (IOException e) {
                // -2 marks a read failure; the finally block still closes the stream before this
                // return completes.
                this.observer.onHttpError(-2, e.getMessage());
                return;
            } finally {
                // A failure to close is swallowed, so it never replaces the result already chosen.
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                }
            }
            // Reached only after a full read; the length passed always equals the array's length.
            this.observer.onHttpBodyReceived(output.toByteArray(), output.size());
        }
    }

    static final class Request implements IHttpRequest {
        final IRequest request;

        Request(IRequest request) {
            this.request = request;
        }

        @Override
        public final void setHttpMethod(String method) {
            this.request.setMethod(method);
        }

        @Override
        public final void setHttpContentType(String contentType) {
            this.request.setContentType(contentType);
        }

        @Override
        public final void setHttpAcceptEncoding(String encoding) {
            this.request.setAcceptEncoding(encoding);
        }

        @Override
        public final void addHttpHeader(String name, String value) {
            this.request.addHeader(name, value);
        }

        @Override
        public final void setHttpBody(byte[] body) {
            this.request.setBodyProvider(body);
        }
    }
}
