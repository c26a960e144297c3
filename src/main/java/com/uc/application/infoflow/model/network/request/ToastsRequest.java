/*
 * Builds the GET request for wemedia/toasts on the feed host. The URL carries only the app
 * parameters and the app version, so every instance asks for the same thing.
 */
package com.uc.application.infoflow.model.network.request;

import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.base.NetworkConfig;
import com.uc.application.infoflow.model.network.framework.AbstractInfoFlowRequest;

/**
 * Asks the feed server for the toasts of the writers the user follows: GET {host}wemedia/toasts.
 */
public final class ToastsRequest extends AbstractInfoFlowRequest {

    public ToastsRequest(ApiParams apiParams, ResponseListener listener) {
        super(listener, apiParams);
    }

    @Override
    public final boolean isRequestValid() {
        // Always valid: there is no input to check.
        return true;
    }

    @Override
    public final String getRequestUrl() {
        StringBuilder builder = new StringBuilder(getHost());
        builder.append("wemedia/toasts?").append(getAppParam()).append("&uc_param_str=").append(NetworkConfig.NetworkConfigHolder.getInstance().getParameters().getAppVersion());
        return builder.toString();
    }

    @Override
    public final String getRequestMethod() {
        return "GET";
    }

    @Override
    protected final boolean isSameRequest(Object obj) {
        // Any two toast requests count as the same, matching the identical URLs they build.
        return obj instanceof ToastsRequest;
    }
}
