/*
 * Takes the result of one comment-page request and hands it to the comment window, which is held
 * only through a weak reference. Nothing happens if that window has already been collected. On
 * success, the JSON payload is parsed into a list and a flag, and both go to setComments. When at
 * least one comment arrives and the source item has an id, the controller's two maps store, under
 * that id, the article id and the time of the last returned comment. On error, the window gets a
 * null list with both flags true.
 */
package com.uc.infoflow.business.qiqu;

import android.text.TextUtils;

import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.response.ResponsePayload;
import com.uc.framework.html.model.ArticleItem;
import com.uc.infoflow.business.comment.CommentParser;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

final class CommentLoadListener implements ResponseListener {
    private final HtmlCommentController controller;
    private final ArticleItem comment;
    private final String articleId;
    private final WeakReference viewRef;

    CommentLoadListener(HtmlCommentController htmlCommentController, WeakReference weakReference, ArticleItem htmlComment, String articleId) {
        this.controller = htmlCommentController;
        this.viewRef = weakReference;
        this.comment = htmlComment;
        this.articleId = articleId;
    }

    @Override
    public final void onResponse(ResponsePayload responsePayload) {
        if (this.viewRef != null && this.viewRef.get() != null) {
            // The parser fills this one-element array as an extra result alongside the list.
            Boolean[] flags = new Boolean[1];
            List comments = CommentParser.parseCommentPage((JSONObject) responsePayload.data, flags);
            ((QiquCommentWindow) this.viewRef.get()).setComments(comments, flags[0].booleanValue(), false);
            if (comments != null && comments.size() > 0 && !TextUtils.isEmpty(this.comment.id)) {
                this.controller.commentArticleIds.put(this.comment.id, this.articleId);
                // The last item's time is stored as text, so the next request for this comment id
                // can start from it.
                this.controller.commentLastTimes.put(this.comment.id, String.valueOf(((ArticleItem) comments.get(comments.size() - 1)).time));
            }
        }
    }

    @Override
    public final void onErrorResponse(ResponseError responseError) {
        if (this.viewRef != null && this.viewRef.get() != null) {
            ((QiquCommentWindow) this.viewRef.get()).setComments(null, true, true);
        }
    }
}
