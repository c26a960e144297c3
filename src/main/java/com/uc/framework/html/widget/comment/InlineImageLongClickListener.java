/*
 * Passes a long press on a comment's inline image to that comment view's observer, with the image
 * URL in a pooled Params.
 */
package com.uc.framework.html.widget.comment;

import android.view.View;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

/**
 * Long-pressing the inline image sends its URL to the observer as action 505 and consumes the
 * event.
 */
final class InlineImageLongClickListener implements View.OnLongClickListener {
    final CommentItemView commentView;

    InlineImageLongClickListener(CommentItemView commentView) {
        this.commentView = commentView;
    }

    @Override
    public final boolean onLongClick(View v) {
        // The Params is taken from a pool and recycled as soon as handleAction returns, so the
        // observer must not keep it.
        Params params = Params.obtain();
        params.put(ParamKeys.IMAGE_URL, commentView.inlineImage.mUrl);
        commentView.observer.handleAction(505, params, null);
        params.recycle();
        return true;
    }
}
