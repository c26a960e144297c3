/*
 * Response listener for one comment post, holding the post's article id, text, reply id, window,
 * callback and url so the answer can be matched to it. A success is any response whose data parses
 * to a CommentResult with a comment id; anything else, or a network error, reports status 0 with
 * an empty result. daoliuType and mixId are held but never read here.
 */
package com.uc.framework.ui.widget.chatinput;

import com.uc.application.infoflow.model.articlemodel.Response.CommentResult;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.response.ResponsePayload;
import com.uc.framework.AbstractWindow;
import com.uc.util.base.string.StringUtils;

import org.json.JSONObject;

/**
 * Hears the answer to a comment posted for an article: the page is told of the new comment, and
 * the input's callback gets the result (status 1 when the comment was taken).
 */
final class RecordItemClickListener implements ResponseListener {
    final CommentBridge bridge;
    final String articleId;
    final String content;
    final String reCommentId;
    final int daoliuType;
    final AbstractWindow window;
    final long mixId;
    final ChatInputController.ICommentSentCallback callback;
    final String url;

    RecordItemClickListener(CommentBridge bridge, String articleId, String content, String reCommentId, int daoliuType, AbstractWindow window, long mixId, ChatInputController.ICommentSentCallback callback, String url) {
        this.bridge = bridge;
        this.articleId = articleId;
        this.content = content;
        this.reCommentId = reCommentId;
        this.daoliuType = daoliuType;
        this.window = window;
        this.mixId = mixId;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public final void onResponse(ResponsePayload responsePayload) {
        // A null payload or data that is not a JSONObject still yields an empty CommentResult, so
        // the rest of the method never sees null.
        CommentResult result = responsePayload != null && responsePayload.data instanceof JSONObject ? new CommentResult((JSONObject) responsePayload.data) : new CommentResult();
        // The comment id alone decides success; an answer with an empty id counts as a failure
        // even though the request came back.
        int status = StringUtils.isEmpty(result.commentId) ? 0 : 1;
        if (status == 1) {
            // Only successful posts reach the page, and the reply id goes along with the result.
            CommentBridge.notifyThirdPartyComment(this.bridge, this.window, result, this.reCommentId);
        }
        report(status, result);
    }

    @Override
    public final void onErrorResponse(ResponseError responseError) {
        report(0, new CommentResult());
    }

    private void report(int status, CommentResult result) {
        if (this.callback != null) {
            // A missing window is reported as window id -1; ChatInputViewCallback ignores this id
            // and uses its own source window id.
            this.callback.onCommentSendResult(status, this.articleId, this.window != null ? this.window.getWindowID() : -1, this.url, this.content, result);
        }
    }
}
