/*
 * Builds the GET request for a humour channel's hot comment list. create fills the four query
 * values after the private constructor. getRequestUrl writes them onto the host that
 * getChannelHost picks from the channel id. Unlike most requests here, it passes no ApiParams to
 * the superclass.
 */
package com.uc.application.infoflow.model.network.request;

import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.base.NetworkConfig;
import com.uc.application.infoflow.model.network.framework.AbstractInfoFlowRequest;

/**
 * The hot comments of a humour channel: GET {host}cmt/hot_list?channel=..&list_id=..&hot_list_id=..&uid=..
 */
public final class HotCommentListRequest extends AbstractInfoFlowRequest {
    private long channelId;
    private String listId;
    private String hotListId;
    private String uid;

    private HotCommentListRequest(ResponseListener listener) {
        super(listener);
    }

    public static HotCommentListRequest create(long channelId, String listId, String hotListId, String uid, ResponseListener listener) {
        HotCommentListRequest request = new HotCommentListRequest(listener);
        request.channelId = channelId;
        request.listId = listId;
        request.hotListId = hotListId;
        request.uid = uid;
        return request;
    }

    @Override
    public final boolean isRequestValid() {
        // Always valid: a null list id, hot list id or uid is not rejected, and StringBuilder
        // writes it into the URL as the text null.
        return true;
    }

    @Override
    public final String getRequestUrl() {
        StringBuilder builder = new StringBuilder(getChannelHost(this.channelId));
        // The values are appended without escaping, so they must already be URL-safe.
        builder.append("cmt/hot_list?").append(getAppParam()).append("&channel=").append(this.channelId).append("&list_id=").append(this.listId)
                .append("&hot_list_id=").append(this.hotListId).append("&uid=").append(this.uid)
                .append("&uc_param_str=").append(NetworkConfig.NetworkConfigHolder.getInstance().getParameters().getAppVersion());
        return builder.toString();
    }

    @Override
    public final String getRequestMethod() {
        return "GET";
    }

    @Override
    protected final boolean isSameRequest(Object obj) {
        // Only the channel is compared, so two requests for one channel with different list ids or
        // uid count as the same.
        return obj instanceof HotCommentListRequest && this.channelId == ((HotCommentListRequest) obj).channelId;
    }
}
