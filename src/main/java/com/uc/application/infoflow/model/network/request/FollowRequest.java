/*
 * Builds the request that sets whether the user follows a writer. The constructor packs type, name
 * and the follow flag into a FollowInfo. getRequestUrl targets user/follow on the feed host with
 * the app parameters and the app version. getHttpRequestBody encrypts that FollowInfo's JSON as
 * the POST body. The request counts as invalid when the name is empty.
 */
package com.uc.application.infoflow.model.network.request;

import android.text.TextUtils;

import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.api.NetworkEnvironment;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.base.NetworkConfig;
import com.uc.application.infoflow.model.network.entity.FollowInfo;
import com.uc.application.infoflow.model.network.framework.AbstractInfoFlowRequest;

import org.json.JSONObject;

/**
 * Follows or unfollows a writer: POST {host}user/follow with the encrypted body FollowInfo
 * ({"type", "name", "follow": 1 or 0}).
 */
public final class FollowRequest extends AbstractInfoFlowRequest {
    /**
     * Fixed at construction; the body, the validity check and the sameness check all read from it.
     */
    private final FollowInfo followInfo;

    public FollowRequest(int type, String name, boolean follow, ApiParams apiParams, ResponseListener listener) {
        super(listener, apiParams);
        this.followInfo = new FollowInfo(type, name, follow);
    }

    @Override
    public final boolean isRequestValid() {
        return !TextUtils.isEmpty(this.followInfo.name);
    }

    @Override
    public final String getRequestUrl() {
        StringBuilder builder = new StringBuilder(getHost());
        builder.append("user/follow?").append(getAppParam()).append("&uc_param_str=").append(NetworkConfig.NetworkConfigHolder.getInstance().getParameters().getAppVersion());
        return builder.toString();
    }

    @Override
    public final String getRequestMethod() {
        return "POST";
    }

    @Override
    public final byte[] getHttpRequestBody() {
        JSONObject body = this.followInfo.toJson();
        // When FollowInfo.toJson yields null, the body is null rather than an encrypted empty
        // object.
        return body == null ? null : NetworkEnvironment.encrypt(body.toString().getBytes());
    }

    @Override
    protected final boolean isSameRequest(Object obj) {
        // Type is not compared. A follow and an unfollow of one name differ, but two follows of
        // one name under different types count as the same.
        return obj instanceof FollowRequest && TextUtils.equals(this.followInfo.name, ((FollowRequest) obj).followInfo.name)
                && this.followInfo.follow == ((FollowRequest) obj).followInfo.follow;
    }
}
