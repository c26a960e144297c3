/*
 * Builds a GET request for the detail of one article, picked by article id. When useTransferServer
 * is set, the host comes from the "infoflow_transfer_server_url" parameter. If the flag is off, or
 * that parameter is empty, the host comes from getChannelHost(contentId). The URL then carries the
 * common parameters, a millisecond timestamp and the app version, plus a cid parameter when the
 * content id is zero or greater.
 */
package com.uc.application.infoflow.model.network.request;

import android.text.TextUtils;

import com.uc.application.infoflow.model.adapter.client.ModelAdapter;
import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.base.NetworkConfig;
import com.uc.application.infoflow.model.network.framework.BaseRequest;

public final class ArticleDetailRequest extends BaseRequest {
    private String articleId;
    /**
     * -1 means no content id, and getRequestUrl then leaves cid out of the URL.
     */
    private long contentId = -1;
    private boolean useTransferServer = false;

    public static ArticleDetailRequest create(String articleId, ApiParams apiParams, ResponseListener listener, long contentId, boolean useTransferServer) {
        return new ArticleDetailRequest(articleId, apiParams, listener, contentId, useTransferServer);
    }

    private ArticleDetailRequest(String articleId, ApiParams apiParams, ResponseListener listener, long contentId, boolean useTransferServer) {
        super(listener, apiParams);
        this.articleId = articleId;
        this.contentId = contentId;
        this.useTransferServer = useTransferServer;
    }

    @Override
    protected final boolean matchesRequest(Object other) {
        // Any other article detail request counts as a match, even one for a different article id.
        return other instanceof ArticleDetailRequest;
    }

    @Override
    public final boolean isRequestValid() {
        // A null or empty article id makes the request invalid.
        return !TextUtils.isEmpty(this.articleId);
    }

    @Override
    public final String getRequestUrl() {
        // The current time is sent as _tm, so URLs built at different moments differ.
        long currentTimeMillis = System.currentTimeMillis();
        // The parameter is looked up only when the flag is set; an empty result falls back to the
        // channel host on the next line.
        String ucParam = this.useTransferServer ? ModelAdapter.getInstance().getModelCallback().getUcParam("infoflow_transfer_server_url") : "";
        StringBuilder stringBuilder = new StringBuilder(TextUtils.isEmpty(ucParam) ? getChannelHost(this.contentId) : ucParam);
        stringBuilder.append("article/").append(this.articleId).append("?").append(getCommonParams()).append("&_tm=").append(currentTimeMillis).append("&uc_param_str=").append(NetworkConfig.NetworkConfigHolder.getInstance().getParameters().getAppVersion());
        // For example, contentId 0 appends "&cid=0", while the default -1 appends nothing.
        if (this.contentId >= 0) {
            stringBuilder.append("&cid=").append(String.valueOf(this.contentId));
        }
        return stringBuilder.toString();
    }

    @Override
    public final String getRequestMethod() {
        return "GET";
    }
}
