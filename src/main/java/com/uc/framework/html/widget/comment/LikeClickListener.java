/*
 * Handles a tap on a comment's like control. A first like updates the icon and count at once and
 * sends the comment to the observer as action 444. A repeat tap only shows a toast.
 */
package com.uc.framework.html.widget.comment;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class LikeClickListener implements View.OnClickListener {
    final CommentItemView itemView;

    LikeClickListener(CommentItemView commentItemView) {
        this.itemView = commentItemView;
    }

    public final void onClick(View view) {
        // A comment already liked, or a view with no bound comment, only gets the toast.
        if (this.itemView.liked || this.itemView.comment == null) {
            ToastManager.getInstance().showToast(ResTools.getUCString(R.string.comment_relike_toast), 0);
            return;
        }
        CommentItemView.markLiked(this.itemView);
        Drawable dyeDrawable = CustomizedUiUtils.getDyeDrawable("qiqu_like_32.png", "constant_yellow");
        if (dyeDrawable != null) {
            ResTools.setImageViewDrawable(this.itemView.upIcon, dyeDrawable);
        }
        this.itemView.upCountText.setTextColor(ResTools.getColor("constant_yellow"));
        int i = this.itemView.comment.style;
        this.itemView.upCountText.setVisibility(View.VISIBLE);
        // The count shown is the comment's style value plus one, for example 7 becomes 8. It is
        // set here without waiting for the observer.
        this.itemView.upCountText.setText(String.valueOf(i + 1));
        Params params = Params.obtain();
        params.put(ParamKeys.OBJECT, this.itemView.comment);
        this.itemView.observer.handleAction(444, params, null);
        // Recycled right after handleAction returns, so the observer must not keep params.
        params.recycle();
    }
}
