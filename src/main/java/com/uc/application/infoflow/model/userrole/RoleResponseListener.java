/*
 * Network listener for a user-role request: it parses the JSON payload into a role list and passes
 * it to the callback. On error it passes null instead, so the callback must treat null as failure.
 */
package com.uc.application.infoflow.model.userrole;

import com.uc.application.infoflow.model.util.ArticleJsonParser;
import com.uc.application.infoflow.model.channelmodel.IInfoFlowUserRoleCallback;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.response.ResponsePayload;

import java.util.List;

import org.json.JSONObject;

public final class RoleResponseListener implements ResponseListener {
    final IInfoFlowUserRoleCallback callback;
    final UserRoleManager manager;

    public RoleResponseListener(UserRoleManager userRoleManager, IInfoFlowUserRoleCallback callback) {
        this.manager = userRoleManager;
        this.callback = callback;
    }

    @Override
    public final void onResponse(ResponsePayload responsePayload) {
        // The payload is cast to JSONObject and parsed even when there is no callback to receive
        // the result.
        List roles = ArticleJsonParser.parseUserRoles((JSONObject) responsePayload.data);
        if (this.callback != null) {
            this.callback.onGetUserRole(roles);
        }
    }

    @Override
    public final void onErrorResponse(ResponseError responseError) {
        if (this.callback != null) {
            this.callback.onGetUserRole(null);
        }
    }
}
