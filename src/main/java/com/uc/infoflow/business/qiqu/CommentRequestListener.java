/*
 * Handles the result of a comment-list request for one article. It records paging markers on the
 * controller and passes the parsed data to an optional callback. On both success and error it
 * performs any refresh the controller has flagged.
 */
package com.uc.infoflow.business.qiqu;

import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.response.ResponsePayload;
import com.uc.framework.html.model.ArticleData;
import com.uc.framework.html.model.ArticleItem;
import com.uc.infoflow.business.comment.CommentParser;

import org.json.JSONObject;

final class CommentRequestListener implements ResponseListener {
    final HtmlCommentController controller;
    final String articleId;
    final String cursorValue;
    final HtmlCommentController.ICommentRequestCallback callback;

    CommentRequestListener(HtmlCommentController controller, String articleId, String cursorValue, HtmlCommentController.ICommentRequestCallback callback) {
        this.controller = controller;
        this.articleId = articleId;
        this.cursorValue = cursorValue;
        this.callback = callback;
    }

    @Override
    public final void onResponse(ResponsePayload responsePayload) {
        // Markers are stored only when the parsed data has at least one tag: the cursor goes under
        // articleId in lastCommentIds, and the last tag's publishTime goes in lastReplyIds.
        ArticleData data = CommentParser.parseArticleComments((JSONObject) responsePayload.data);
        if (!(data == null || data.tags == null || data.tags.size() <= 0)) {
            controller.lastCommentIds.put(articleId, cursorValue);
            controller.lastReplyIds.put(articleId, String.valueOf(((ArticleItem) data.tags.get(data.tags.size() - 1)).publishTime));
        }
        // The callback runs even when parsing gave null or no tags, and receives whatever
        // toCommentData makes of that.
        if (callback != null) {
            callback.onSuccess(HtmlCommentController.toCommentData(data));
        }
        // The observer is notified before needsRefresh is cleared, so a flagged refresh fires once
        // per response.
        if (controller.needsRefresh) {
            HtmlCommentController.notifyObserver(controller);
            HtmlCommentController.clearNeedsRefresh(controller);
        }
    }

    @Override
    public final void onErrorResponse(ResponseError error) {
        if (callback != null) {
            callback.onError(error);
        }
        if (controller.needsRefresh) {
            HtmlCommentController.notifyObserver(controller);
            HtmlCommentController.clearNeedsRefresh(controller);
        }
    }
}
