/*
 * Runs one InfoFlowRequest synchronously: fill mData, check validity, mark it STARTED, build and
 * send through a fresh client, then check whether a callback came.
 */
package com.uc.application.infoflow.model.network.framework;

import com.uc.application.infoflow.model.network.base.NetworkConfig;
import com.uc.application.infoflow.model.network.base.adapter.IHttpClientAsync;
import com.uc.application.infoflow.model.network.base.adapter.IHttpClientAsyncFactory;
import com.uc.application.infoflow.model.network.base.adapter.IHttpRequest;
import com.uc.application.infoflow.model.network.entity.ResponseError;

/**
 * Sends one request through the configured http client, on the calling (network) thread.
 */
public final class RequestExecutor {
    private static final int TIMEOUT = 15000;

    public static void execute(InfoFlowRequest request) {
        // mData is filled before the validity check, so even the error for an invalid request
        // carries it.
        if (request.mData == null) {
            request.mData = request.buildParams();
        }
        if (!request.isRequestValid()) {
            request.notifyError(ResponseError.create(InfoFlowNetConstDef.ERROR_INVALID, "invalid request"));
            return;
        }
        // STARTED is set before sending; the client's callback moves it to FINISHED through
        // finish.
        request.setState(InfoFlowRequest.State.STARTED);
        try {
            IHttpClientAsyncFactory factory = NetworkConfig.NetworkConfigHolder.getInstance().clientFactory;
            // The request is its own observer, so client callbacks reach onHttpBodyReceived or
            // onHttpError.
            IHttpClientAsync client = factory.createHttpClientAsync(request);
            client.setConnectionTimeout(TIMEOUT);
            client.setSocketTimeout(TIMEOUT);
            IHttpRequest httpRequest = client.getHttpRequest(request.getRequestUrl());
            httpRequest.setHttpMethod(request.getRequestMethod());
            byte[] body = request.getHttpRequestBody();
            // A null body, from a GET or from a subclass whose JSON building failed, leaves the
            // request without a body.
            if (body != null) {
                httpRequest.setHttpBody(body);
            }
            client.sendHttpRequest(httpRequest);
        } catch (Exception e) {
            request.notifyError(ResponseError.create(InfoFlowNetConstDef.ERROR_NETWORK, String.valueOf(e)));
            return;
        }
        // The client reports nothing when the connection itself fails.
        if (request.getState() == InfoFlowRequest.State.STARTED) {
            request.notifyError(ResponseError.create(InfoFlowNetConstDef.ERROR_NETWORK, "no response"));
        }
    }
}
