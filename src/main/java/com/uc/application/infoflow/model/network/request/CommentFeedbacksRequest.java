/*
 * Builds a GET request for the feedbacks on one comment, given its comment id and article id. The
 * host is getChannelHost(contentId) when InfoFlowMixArticleRequest.isGuangzhouChannel(contentId)
 * holds, and getHost() otherwise.
 */
package com.uc.application.infoflow.model.network.request;

import com.uc.application.infoflow.model.adapter.client.ModelAdapter;
import com.uc.application.infoflow.model.articlemodel.InfoFlowMixArticleRequest;
import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.framework.BaseRequest;

public final class CommentFeedbacksRequest extends BaseRequest {
    private String articleId;
    private String commentId;
    private long contentId;

    /**
     * The listener argument is passed on to the request. A null
     * article id becomes "" so the aid parameter is still sent, just empty.
     */
    public static CommentFeedbacksRequest create(long contentId, String articleId, String commentId, ApiParams apiParams, ResponseListener listener) {
        CommentFeedbacksRequest commentFeedbacksRequest = new CommentFeedbacksRequest(listener, apiParams);
        commentFeedbacksRequest.articleId = articleId == null ? "" : articleId;
        commentFeedbacksRequest.commentId = commentId;
        commentFeedbacksRequest.contentId = contentId;
        return commentFeedbacksRequest;
    }

    private CommentFeedbacksRequest(ResponseListener listener, ApiParams apiParams) {
        super(listener, apiParams);
    }

    @Override
    protected final boolean matchesRequest(Object other) {
        // Any other comment-feedbacks request matches, whatever its ids.
        return other != null && (other instanceof CommentFeedbacksRequest);
    }

    @Override
    public final boolean isRequestValid() {
        // Always valid; a null comment id is appended to the URL as the text "null".
        return true;
    }

    @Override
    public final String getRequestUrl() {
        StringBuilder stringBuilder = new StringBuilder(InfoFlowMixArticleRequest.isGuangzhouChannel(this.contentId) ? getChannelHost(this.contentId) : getHost());
        // Unlike the other requests here, cmt_id and aid come before the common parameters in the
        // query string.
        stringBuilder.append("cmt/comment/feedbacks?cmt_id=").append(this.commentId).append("&aid=").append(this.articleId).append("&").append(getCommonParams()).append("&uc_param_str=").append(ModelAdapter.getInstance().config.ucParamStr);
        return stringBuilder.toString();
    }

    @Override
    public final String getRequestMethod() {
        return "GET";
    }
}
