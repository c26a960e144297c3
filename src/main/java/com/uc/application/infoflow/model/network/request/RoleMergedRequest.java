/*
 * Builds the GET request for the user-role list. create only passes the ApiParams and listener
 * through. getRequestUrl appends user/role to the feed host, followed by the app parameters and
 * the app version as uc_param_str.
 */
package com.uc.application.infoflow.model.network.request;

import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.base.NetworkConfig;
import com.uc.application.infoflow.model.network.framework.AbstractInfoFlowRequest;

/**
 * Asks for the user roles to pick from, merged with the user's choice: GET {host}user/role
 * (ArticleJsonParser.parseUserRoles reads the answer).
 */
public final class RoleMergedRequest extends AbstractInfoFlowRequest {

    private RoleMergedRequest(ApiParams apiParams, ResponseListener listener) {
        super(listener, apiParams);
    }

    public static RoleMergedRequest create(ApiParams apiParams, ResponseListener listener) {
        return new RoleMergedRequest(apiParams, listener);
    }

    @Override
    public final boolean isRequestValid() {
        // Always valid, since the request carries no input of its own.
        return true;
    }

    @Override
    public final String getRequestUrl() {
        StringBuilder builder = new StringBuilder(getHost());
        builder.append("user/role?").append(getAppParam()).append("&uc_param_str=").append(NetworkConfig.NetworkConfigHolder.getInstance().getParameters().getAppVersion());
        return builder.toString();
    }

    @Override
    public final String getRequestMethod() {
        return "GET";
    }

    @Override
    protected final boolean isSameRequest(Object obj) {
        // Any two role requests count as the same, since none carries a parameter that could tell
        // them apart.
        return obj instanceof RoleMergedRequest;
    }
}
