package com.uc.framework.html.widget.comment;

import android.view.View;

import com.uc.framework.ui.widget.chatinput.ChatImageView;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

/**
 * On long press of a follow-up comment's image, sends its URL to the content view's observer with
 * action 505, under IMAGE_URL as the inline image's listener does (the emotion menu reads it there).
 */
final class CommentLongClickListener implements View.OnLongClickListener {
    final CommentWithFollowView contentView;
    final ChatImageView linkInfo;

    CommentLongClickListener(CommentWithFollowView commentContentView, ChatImageView info) {
        this.contentView = commentContentView;
        this.linkInfo = info;
    }

    @Override
    public final boolean onLongClick(View view) {
        Params params = Params.obtain();
        params.put(ParamKeys.IMAGE_URL, linkInfo.mUrl);
        contentView.observer.handleAction(505, params, null);
        params.recycle();
        // Returning true consumes the press, so no ordinary click follows.
        return true;
    }
}
