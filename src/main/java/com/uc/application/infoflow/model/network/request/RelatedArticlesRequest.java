/*
 * Builds a GET request for articles related to one article. create reads a channel id from the
 * ApiParams object parameters under the key "cid=" and parses it to a long. matchesRequest
 * compares that id together with the article id. The URL carries the host, the article id, the
 * common parameters, the app version and the query string built from the ApiParams.
 */
package com.uc.application.infoflow.model.network.request;

import android.text.TextUtils;

import com.uc.application.infoflow.model.network.NetworkUtils;
import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.base.NetworkConfig;
import com.uc.application.infoflow.model.network.framework.BaseRequest;

public final class RelatedArticlesRequest extends BaseRequest {
    private String articleId;
    private long contentId;
    private ApiParams config;

    public static RelatedArticlesRequest create(String articleId, ApiParams apiParams, ResponseListener listener) {
        RelatedArticlesRequest relatedArticlesRequest = new RelatedArticlesRequest(apiParams, listener);
        relatedArticlesRequest.articleId = articleId;
        // Channel id falls back to -1 when the params carry none
        String channelId = (String) apiParams.objectParams.get("cid=");
        if (channelId == null) {
            channelId = "-1";
        }
        if (channelId == null) {
            channelId = "";
        }
        // For example, "12" gives 12, and a missing key gives -1.
        relatedArticlesRequest.contentId = Long.parseLong(channelId);
        relatedArticlesRequest.config = apiParams;
        return relatedArticlesRequest;
    }

    private RelatedArticlesRequest(ApiParams apiParams, ResponseListener listener) {
        super(listener, apiParams);
    }

    @Override
    protected final boolean matchesRequest(Object other) {
        if (!(other instanceof RelatedArticlesRequest)) {
            return false;
        }
        RelatedArticlesRequest relatedArticlesRequest = (RelatedArticlesRequest) other;
        // Two requests match only when they have the same article id and the same content id.
        return this.articleId.equals(relatedArticlesRequest.articleId) && this.contentId == relatedArticlesRequest.contentId;
    }

    @Override
    public final boolean isRequestValid() {
        // A null or empty article id makes the request invalid.
        return !TextUtils.isEmpty(this.articleId);
    }

    @Override
    public final String getRequestUrl() {
        StringBuilder stringBuilder = new StringBuilder(getHost());
        stringBuilder.append("article/").append(this.articleId).append("/related?").append(getCommonParams()).append("&uc_param_str=").append(NetworkConfig.NetworkConfigHolder.getInstance().getParameters().getAppVersion());
        // The ApiParams query string comes after the common parameters and the app version.
        stringBuilder.append(NetworkUtils.buildQueryString(this.config.getObjectParams()));
        return stringBuilder.toString();
    }

    @Override
    public final String getRequestMethod() {
        return "GET";
    }
}
