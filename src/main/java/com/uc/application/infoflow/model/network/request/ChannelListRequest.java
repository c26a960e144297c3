/*
 * Builds the GET request for the channel list. The host is chosen by channel id, and extra query
 * parameters come from the supplied ApiParams. The request always reports itself valid. Any two
 * channel-list requests count as the same, whatever their parameters.
 */
package com.uc.application.infoflow.model.network.request;

import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.base.NetworkConfig;
import com.uc.application.infoflow.model.network.framework.AbstractInfoFlowRequest;
import com.uc.application.infoflow.model.network.NetworkUtils;

public final class ChannelListRequest extends AbstractInfoFlowRequest {
    /**
     * The id only selects the host through getChannelHost; the path stays "channels" for every
     * value.
     */
    private long channelId = 0;
    private ApiParams requestConfig;

    private ChannelListRequest(ApiParams requestConfig, long channelId, ResponseListener listener) {
        super(listener, requestConfig);
        this.requestConfig = requestConfig;
        this.channelId = channelId;
    }

    public static ChannelListRequest create(ApiParams requestConfig, long channelId, ResponseListener listener) {
        return new ChannelListRequest(requestConfig, channelId, listener);
    }

    @Override
    public final boolean isRequestValid() {
        return true;
    }

    @Override
    public final String getRequestUrl() {
        StringBuilder builder = new StringBuilder(getChannelHost(this.channelId));
        builder.append("channels?").append(getAppParam()).append("&uc_param_str=").append(NetworkConfig.NetworkConfigHolder.getInstance().getParameters().getAppVersion());
        // getObjectParams is called on requestConfig here, so a null requestConfig throws
        // NullPointerException when the URL is built.
        return builder.append(NetworkUtils.buildQueryString(this.requestConfig.getObjectParams())).toString();
    }

    @Override
    public final String getRequestMethod() {
        return "GET";
    }

    @Override
    public final boolean isSameRequest(Object obj) {
        if (obj instanceof ChannelListRequest) {
            return true;
        }
        return false;
    }
}
