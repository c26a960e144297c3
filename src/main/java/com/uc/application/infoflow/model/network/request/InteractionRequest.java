/*
 * Reports a reader's score for one article as a GET request that carries the article id in the
 * path and the score in the query. It sends no body, always counts as valid, and treats any two
 * interaction requests as the same. parseResponse returns null without reading the response text.
 */
package com.uc.application.infoflow.model.network.request;

import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.base.NetworkConfig;
import com.uc.application.infoflow.model.network.framework.AbstractInfoFlowRequest;

import org.json.JSONObject;

public final class InteractionRequest extends AbstractInfoFlowRequest {
    private String articleId;
    private int score;

    private InteractionRequest(int score, String articleId, ApiParams requestConfig, ResponseListener listener) {
        super(listener, requestConfig);
        this.articleId = articleId;
        this.score = score;
    }

    public static InteractionRequest create(int score, String articleId, ApiParams requestConfig, ResponseListener listener) {
        return new InteractionRequest(score, articleId, requestConfig, null);
    }

    @Override
    public final boolean isRequestValid() {
        return true;
    }

    @Override
    public final String getRequestUrl() {
        StringBuilder builder = new StringBuilder(getHost());
        // For article "abc" with score 3 the path is article/abc/interaction?score=3, followed by
        // the app and version parameters. The id is appended as given, without URL encoding.
        builder.append("article/").append(this.articleId).append("/interaction?score=").append(this.score).append("&").append(getAppParam()).append("&uc_param_str=").append(NetworkConfig.NetworkConfigHolder.getInstance().getParameters().getAppVersion());
        return builder.toString();
    }

    @Override
    public final String getRequestMethod() {
        return "GET";
    }

    @Override
    public final byte[] getHttpRequestBody() {
        return null;
    }

    @Override
    public final boolean isSameRequest(Object obj) {
        return obj instanceof InteractionRequest;
    }

    @Override
    protected final JSONObject parseResponse(String response) {
        return null;
    }
}
