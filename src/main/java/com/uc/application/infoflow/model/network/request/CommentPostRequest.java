/*
 * Created only through create, which takes the comment data, the ApiParams (whose mHost can change
 * the target host) and the listener. A request needs an article id and content; the url adds the
 * common params and the app version to the cmt/comment path. The body maps CommentInfo fields to
 * short JSON keys and is encrypted before sending. matchesRequest is identity, so no two post
 * requests are ever equal, even with identical text.
 */
package com.uc.application.infoflow.model.network.request;

import android.text.TextUtils;

import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.api.NetworkEnvironment;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.base.NetworkConfig;
import com.uc.application.infoflow.model.network.framework.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a comment, or a reply to one: POST {host}cmt/comment with the encrypted body {"aid",
 * "content", "parent_id", "uid", "username", "face_img", "st", "mix_id"}.
 */
public final class CommentPostRequest extends BaseRequest {
    /**
     * Null until create sets it; the body builder reads it without a null check, and
     * RequestExecutor calls it only after isRequestValid has passed.
     */
    private CommentInfo commentInfo;

    /**
     * Plain holder; only articleId and content are required, and fields left null are dropped from
     * the body by putOpt.
     */
    public static final class CommentInfo {
        public String articleId;
        public String content;
        public String parentId;
        public String userId;
        public String username;
        public String faceImg;
        /**
         * Sent under the key "st".
         */
        public String serviceTicket;
        public String mixId;
    }

    private CommentPostRequest(ResponseListener listener, ApiParams apiParams) {
        super(listener, apiParams);
    }

    public static CommentPostRequest create(CommentInfo commentInfo, ApiParams apiParams, ResponseListener listener) {
        CommentPostRequest request = new CommentPostRequest(listener, apiParams);
        request.commentInfo = commentInfo;
        return request;
    }

    @Override
    protected final boolean matchesRequest(Object other) {
        // Two posts are the same only when they are the same post.
        return other == this;
    }

    @Override
    public final boolean isRequestValid() {
        // An empty content string is rejected as well as a null one.
        return this.commentInfo != null && !TextUtils.isEmpty(this.commentInfo.articleId) && !TextUtils.isEmpty(this.commentInfo.content);
    }

    @Override
    public final String getRequestUrl() {
        StringBuilder builder = new StringBuilder(getHost());
        // getCommonParams comes from AbstractInfoFlowRequest, where by default it is just the app
        // param.
        builder.append("cmt/comment?").append(getCommonParams()).append("&uc_param_str=").append(NetworkConfig.NetworkConfigHolder.getInstance().getParameters().getAppVersion());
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
            body.putOpt("aid", this.commentInfo.articleId);
            body.putOpt("content", this.commentInfo.content);
            body.putOpt("parent_id", this.commentInfo.parentId);
            body.putOpt("uid", this.commentInfo.userId);
            body.putOpt("username", this.commentInfo.username);
            body.putOpt("face_img", this.commentInfo.faceImg);
            body.putOpt("st", this.commentInfo.serviceTicket);
            body.putOpt("mix_id", this.commentInfo.mixId);
            // The JSON text is turned to bytes and encrypted by NetworkEnvironment.encrypt.
            return NetworkEnvironment.encrypt(body.toString().getBytes());
        } catch (JSONException e) {
            // When the JSON cannot be built the post is sent with no body.
            return null;
        }
    }
}
