/*
 * A comment slot for the picture viewer's toolbar: a "comment" text label on a rounded,
 * translucent white background, in place of an icon. createIconView builds the label and
 * background. refreshIcon attaches the label to the layout only once item data exists.
 * updateIconDrawable re-reads the same colour keys and rebuilds the background.
 */
package com.uc.infoflow.business.picview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.infoflow.R;
import com.uc.infoflow.webcontent.webwindow.ToolbarCommentItem;

public final class CommentToolbarView extends ToolbarCommentItem {
    private TextView commentView;

    public CommentToolbarView(Context context) {
        super(context);
    }

    @Override
    public final void createIconView() {
        // The corner radius and fill colour come from resources; the same pair is rebuilt in
        // updateIconDrawable, so the two must change together.
        setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.getDimenInt(R.dimen.picviewer_toolbar_comment_corner), ResTools.getColor("constant_white10")));
        this.commentView = new TextView(getContext());
        this.commentView.setText(ResTools.getUCString(R.string.infoflow_toolbar_comment));
        this.commentView.setTextColor(ResTools.getColor("constant_white50"));
        this.commentView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The dimension is used as is.
        this.commentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.getDimenInt(R.dimen.infoflow_toolbar_item_comment_textsize));
    }

    @Override
    public final void refreshIcon() {
        if (this.itemData != null && this.commentView != null) {
            // Fills the parent, centred vertically.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // The left margin stands in for padding, keeping the text off the rounded edge.
            layoutParams.leftMargin = ResTools.getDimenInt(R.dimen.infoflow_toolbar_item_comment_edittextpadding);
            addView(this.commentView, layoutParams);
        }
    }

    @Override
    public final void updateIconDrawable() {
        super.updateIconDrawable();
        // commentView is used here without a null check, so this assumes createIconView has
        // already run.
        this.commentView.setTextColor(ResTools.getColor("constant_white50"));
        setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.getDimenInt(R.dimen.picviewer_toolbar_comment_corner), ResTools.getColor("constant_white10")));
    }
}
