/*
 * Delivers one comment request's result to the widget registered under key in the controller's
 * commentViews, and records progress in a CommentCacheEntry. If a widget is found, it shows the
 * data, or null on error, and handled is set. Otherwise a success result is kept in cachedResult,
 * and an error clears it.
 */
package com.uc.infoflow.business.qiqu;

import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.framework.html.model.CommentData;
import com.uc.framework.html.widget.comment.CommentWidget;

final class CommentRequestCallback implements HtmlCommentController.ICommentRequestCallback {
    final HtmlCommentController.CommentCacheEntry holder;
    final HtmlCommentController controller;
    final String key;

    CommentRequestCallback(HtmlCommentController controller, HtmlCommentController.CommentCacheEntry commentHolder, String key) {
        this.controller = controller;
        this.holder = commentHolder;
        this.key = key;
    }

    @Override
    public final void onSuccess(CommentData parsedData) {
        // loaded is set in both cases; handled is set only once a widget has shown the result.
        this.holder.loaded = true;
        // The widget is looked up when the callback runs, not when the request starts, so a widget
        // registered in the meantime still receives the data.
        CommentWidget commentWidget = (CommentWidget) this.controller.commentViews.get(this.key);
        if (commentWidget != null) {
            commentWidget.showComments(parsedData);
            this.holder.handled = true;
            return;
        }
        // With no widget yet, the data waits in cachedResult to be shown later.
        this.holder.cachedResult = parsedData;
    }

    @Override
    public final void onError(ResponseError errorMsg) {
        this.holder.loaded = true;
        CommentWidget commentWidget = (CommentWidget) this.controller.commentViews.get(this.key);
        if (commentWidget != null) {
            commentWidget.showComments(null);
            this.holder.handled = true;
            return;
        }
        // With no widget, an error leaves cachedResult null, so no earlier success data is kept
        // for this entry.
        this.holder.cachedResult = null;
    }
}
