/*
 * Builds the GET request for one channel's article feed from a ChannelArticleRequestParam. create
 * copies the channel id into its own field and keeps the param both as requestParam and as the
 * inherited mData. getRequestUrl picks the host by request type, then adds the channel path, app
 * key, version, an optional only_stg flag and the param's own object parameters. The cache
 * decision and duplicate detection read skipCache, requestMode and requestType from that same
 * param. These fields are set only in create, so instances must come from it.
 */
package com.uc.application.infoflow.model.network.request;

import android.text.TextUtils;

import com.uc.application.infoflow.model.articlemodel.InfoFlowMixArticleRequest;
import com.uc.application.infoflow.model.articlemodel.params.ChannelArticleRequestParam;
import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.base.NetworkConfig;
import com.uc.application.infoflow.model.network.framework.AbstractInfoFlowRequest;
import com.uc.application.infoflow.model.network.NetworkUtils;

public final class ChannelArticleRequest extends AbstractInfoFlowRequest {
    protected long channelId;
    protected ChannelArticleRequestParam requestParam;

    private ChannelArticleRequest(ResponseListener listener, ApiParams requestParam) {
        super(listener, requestParam);
    }

    public static ChannelArticleRequest create(ChannelArticleRequestParam channelArticleRequestParam, ResponseListener listener) {
        ChannelArticleRequest channelArticleRequest = new ChannelArticleRequest(listener, channelArticleRequestParam);
        channelArticleRequest.channelId = channelArticleRequestParam.channelId;
        channelArticleRequest.requestParam = channelArticleRequestParam;
        channelArticleRequest.mData = channelArticleRequestParam;
        return channelArticleRequest;
    }

    @Override
    public final String getRequestUrl() {
        // The DEFAULT request type uses the general host; any other type asks getChannelHost for a
        // host tied to this channel id.
        StringBuilder builder = new StringBuilder(this.requestParam.requestType == InfoFlowMixArticleRequest.RequstType.DEFAULT ? getHost() : getChannelHost(this.channelId));
        builder.append("channel/").append(this.channelId).append("?").append(getAppParam()).append("&uc_param_str=").append(NetworkConfig.NetworkConfigHolder.getInstance().getParameters().getAppVersion());
        // The flag is appended only when it is true, so the value written is always "true".
        if (this.requestParam.onlyStg) {
            builder.append("&only_stg=").append(this.requestParam.onlyStg);
        }
        return builder.append(NetworkUtils.buildQueryString(this.requestParam.getObjectParams())).toString();
    }

    @Override
    public final boolean isRequestValid() {
        // Validation always passes. Each call also triggers generateUtdid on the shared network
        // parameters.
        NetworkConfig.NetworkConfigHolder.getInstance().getParameters().generateUtdid();
        return true;
    }

    @Override
    public final String getRequestMethod() {
        return "GET";
    }

    @Override
    protected final boolean allowsCache() {
        // Caching is allowed unless the param sets skipCache.
        return !this.requestParam.skipCache;
    }

    @Override
    public final boolean isSameRequest(Object obj) {
        if (obj instanceof ChannelArticleRequest) {
            ChannelArticleRequest channelArticleRequest = (ChannelArticleRequest) obj;
            // Matching ignores appKey, onlyStg and the object params. Two requests for the same
            // channel, mode and type count as the same even if their other params differ.
            if (this.requestParam.requestMode == channelArticleRequest.requestParam.requestMode && this.channelId == channelArticleRequest.channelId && this.requestParam.requestType == channelArticleRequest.requestParam.requestType) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final String getAppParam() {
        // A non-empty appKey on the param overrides the configured key; null or "" falls back to
        // it. For example, appKey "x" yields "app=x".
        return "app=" + (TextUtils.isEmpty(this.requestParam.appKey) ? NetworkConfig.NetworkConfigHolder.getInstance().getParameters().getAppKey() : this.requestParam.appKey);
    }
}
