/*
 * Handles a tap on a comment's like button. The first tap on a comment that is not yet liked marks
 * the view liked, dyes the icon and the count yellow, shows the count plus one, and reports the
 * comment to the observer with action 444. A tap when the comment is already liked, or when there
 * is no comment, shows a toast instead.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class LikeClickListener implements View.OnClickListener {
    final HumorousLikeView commentView;

    LikeClickListener(HumorousLikeView humorousLikeView) {
        this.commentView = humorousLikeView;
    }

    @Override
    public final void onClick(View view) {
        if (!this.commentView.liked && this.commentView.comment != null) {
            HumorousLikeView.markLiked(this.commentView);
            Drawable dyeDrawable = CustomizedUiUtils.getDyeDrawable("qiqu_like_32.png", "constant_yellow");
            // If the dyed icon cannot be built, the old icon stays, but the count text is still
            // recolored.
            if (dyeDrawable != null) {
                ResTools.setImageViewDrawable(this.commentView.likeIcon, dyeDrawable);
            }
            this.commentView.likeCountText.setTextColor(ResTools.getColor("constant_yellow"));
            // The count shown is the stored count plus one, e.g. 41 becomes "42", without changing
            // the comment's own count.
            int i = this.commentView.comment.style;
            this.commentView.likeCountText.setVisibility(View.VISIBLE);
            this.commentView.likeCountText.setText(String.valueOf(i + 1));
            Params params = Params.obtain();
            params.put(ParamKeys.OBJECT, this.commentView.comment);
            this.commentView.uiObserver.handleAction(444, params, null);
            // The params are recycled right after handleAction returns, so the observer must not
            // keep them.
            params.recycle();
            return;
        }
        ToastManager.getInstance().showToast(ResTools.getUCString(R.string.comment_relike_toast), 0);
    }
}
