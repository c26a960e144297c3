/*
 * Built only through create, which fills the four fields. The framework then checks targetId,
 * builds the url from the host, the app key and the app version, and encrypts a small JSON body.
 * The listener receives the JSON object that AbstractInfoFlowRequest has status-checked. Two
 * requests are the same only when they target one id with the same like flag, so a like and an
 * unlike of the same item stay distinct.
 */
package com.uc.application.infoflow.model.network.request;

import android.text.TextUtils;

import com.uc.application.infoflow.model.network.api.NetworkEnvironment;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.base.NetworkConfig;
import com.uc.application.infoflow.model.network.framework.AbstractInfoFlowRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Likes or unlikes something (an article, or a writer by following it): POST
 * {host}article/{id}/like with the encrypted body {"like_id", "reco_id", "action": 1 or 0}.
 */
public final class ArticleLikeRequest extends AbstractInfoFlowRequest {
    private String targetId;
    private String likeId;
    private String recoId;
    private boolean like;

    private ArticleLikeRequest(ResponseListener listener) {
        super(listener);
    }

    public static ArticleLikeRequest create(ResponseListener listener, String targetId, String likeId, String recoId, boolean like) {
        ArticleLikeRequest request = new ArticleLikeRequest(listener);
        request.targetId = targetId;
        request.likeId = likeId;
        request.recoId = recoId;
        request.like = like;
        return request;
    }

    @Override
    public final boolean isRequestValid() {
        // An empty target id is rejected with ERROR_INVALID before any url is built.
        return !TextUtils.isEmpty(this.targetId);
    }

    @Override
    public final String getRequestUrl() {
        StringBuilder builder = new StringBuilder(getHost());
        // The host is used as given, so it must end with "/": a target "42" gives
        // "{host}article/42/like?app={key}&uc_param_str={version}".
        builder.append("article/").append(this.targetId).append("/like?").append(getAppParam()).append("&uc_param_str=").append(NetworkConfig.NetworkConfigHolder.getInstance().getParameters().getAppVersion());
        return builder.toString();
    }

    @Override
    public final String getRequestMethod() {
        return "POST";
    }

    @Override
    public final byte[] getHttpRequestBody() {
        try {
            JSONObject body = new JSONObject();
            // putOpt leaves null ids out of the body, while action is always present: 1 to like, 0
            // to unlike.
            body.putOpt("like_id", this.likeId);
            body.putOpt("reco_id", this.recoId);
            body.put("action", this.like ? 1 : 0);
            return NetworkEnvironment.encrypt(body.toString().getBytes());
        } catch (JSONException e) {
            // When the JSON cannot be built the request is sent with no body.
            return null;
        }
    }

    @Override
    protected final boolean isSameRequest(Object obj) {
        if (!(obj instanceof ArticleLikeRequest)) {
            return false;
        }
        ArticleLikeRequest other = (ArticleLikeRequest) obj;
        // likeId and recoId do not count toward sameness.
        return TextUtils.equals(this.targetId, other.targetId) && this.like == other.like;
    }
}
