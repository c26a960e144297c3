/*
 * Builds a GET request for the comment list of one thread, sending the article id, the caller's
 * timestamp and enableEmoji=true. For channels where isGuangzhouChannel(contentId) holds, the host
 * is the channel host with each "v1" turned into "v2". Other channels use getHost(), which this
 * class overrides to do the same replacement on the default host. No common parameters are added
 * to this URL.
 */
package com.uc.application.infoflow.model.network.request;

import android.text.TextUtils;

import com.uc.application.infoflow.model.articlemodel.InfoFlowMixArticleRequest;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.base.NetworkConfig;
import com.uc.application.infoflow.model.network.framework.BaseRequest;

public final class CommentsRequest extends BaseRequest {
    private String articleId;
    private long contentId;
    private String threadId;
    private String timestamp;

    public static CommentsRequest create(long contentId, String articleId, String threadId, String timestamp, ResponseListener listener) {
        CommentsRequest commentsRequest = new CommentsRequest(listener);
        commentsRequest.threadId =
                threadId;
        commentsRequest.timestamp = timestamp;
        commentsRequest.articleId = articleId;
        commentsRequest.contentId = contentId;
        return commentsRequest;
    }

    private CommentsRequest(ResponseListener listener) {
        // No ApiParams are passed to the base request.
        super(listener, null);
    }

    @Override
    protected final boolean matchesRequest(Object other) {
        // Any other comments request matches, whatever its thread.
        return other instanceof CommentsRequest;
    }

    @Override
    public final boolean isRequestValid() {
        return true;
    }

    @Override
    public final String getRequestUrl() {
        String channelHost = getChannelHost(this.contentId);
        // Comments are served by the v2 API
        if (InfoFlowMixArticleRequest.isGuangzhouChannel(this.contentId) && !TextUtils.isEmpty(channelHost)) {
            // String.replace swaps every "v1" in the host, so ".../v1/" becomes ".../v2/".
            channelHost = channelHost.replace("v1","v2");
        }
        // Non-Guangzhou channels go through the overridden getHost below.
        StringBuilder stringBuilder = new StringBuilder(!InfoFlowMixArticleRequest.isGuangzhouChannel(this.contentId) ? getHost() : channelHost);
        // The timestamp is appended as given; a null value becomes the text "null".
        stringBuilder.append("cmt/detail/").append(this.threadId).append("/comments").append("?uc_param_str=").append(NetworkConfig.NetworkConfigHolder.getInstance().getParameters().getAppVersion()).append("&articleId=").append(this.articleId).append("&ts=").append(this.timestamp).append("&enableEmoji=true");
        return stringBuilder.toString();
    }

    @Override
    public final String getRequestMethod() {
        return "GET";
    }

    @Override
    protected final String getHost() {
        // "v1" has no regex special characters, so replaceAll acts as a literal swap of every
        // occurrence in the host.
        return super.getHost().replaceAll("v1", "v2");
    }
}
