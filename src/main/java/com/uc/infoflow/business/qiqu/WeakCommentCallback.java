/*
 * Shows a comment request's result in a widget held only through a weak reference: success passes
 * the data, and error passes null. If the reference is null or its widget has been collected, the
 * result is dropped, whereas CommentRequestCallback caches it for later.
 */
package com.uc.infoflow.business.qiqu;

import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.framework.html.model.CommentData;
import com.uc.framework.html.widget.comment.CommentWidget;

import java.lang.ref.WeakReference;

final class WeakCommentCallback implements HtmlCommentController.ICommentRequestCallback {
    final WeakReference widgetRef;
    final HtmlCommentController controller;

    WeakCommentCallback(HtmlCommentController htmlCommentController, WeakReference weakReference) {
        this.controller = htmlCommentController;
        this.widgetRef = weakReference;
    }

    @Override
    public final void onSuccess(CommentData parsedData) {
        if (this.widgetRef != null && this.widgetRef.get() != null) {
            ((CommentWidget) this.widgetRef.get()).showComments(parsedData);
        }
    }

    @Override
    public final void onError(ResponseError error) {
        if (this.widgetRef != null && this.widgetRef.get() != null) {
            ((CommentWidget) this.widgetRef.get()).showComments(null);
        }
    }
}
