/*
 * Comment toolbar button without a count, drawn as a rounded pill holding a text label.
 * createIconView swaps the parent's icon setup for the pill background and the label, and
 * refreshIcon places the label. updateIconDrawable recolors both for the current theme.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.infoflow.R;

/**
 *评论按钮，在无评论数的情况下
 */
public class ToolbarCommentItem extends CommentItemData {

    private TextView commentText;

    public ToolbarCommentItem(Context context) {
        super(context);
    }

    @Override
    public void createIconView() {
        // super.createIconView is not called, so whatever the parent builds there is skipped.
        setBackgroundDrawable(CustomizedUiUtils
                .getRoundRectShapeDrawable(
                        ResTools.getDimenInt(R.dimen.picviewer_toolbar_comment_corner),
                        ResTools.getColor("constant_black10")));

        this.commentText = new TextView(getContext());
        this.commentText
                .setText(ResTools.getUCString(R.string.infoflow_toolbar_comment));
        this.commentText.setTextColor(ResTools.getColor("default_grayblue"));
        this.commentText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        this.commentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools
                .getDimenInt(R.dimen.infoflow_toolbar_item_comment_textsize));
    }

    @Override
    public void refreshIcon() {
        // Skips quietly when itemData or the label is missing.
        if ((this.itemData != null) && (this.commentText != null)) {
            // The label fills the pill and its left margin acts as padding.
            RelativeLayout.LayoutParams lpcomment = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lpcomment.addRule(RelativeLayout.CENTER_VERTICAL);
            lpcomment.leftMargin = ResTools
                    .getDimenInt(R.dimen.infoflow_toolbar_item_comment_edittextpadding);
            // addView throws if the label already has a parent, so this must run only once per
            // label unless the label is removed first.
            addView(this.commentText, lpcomment);
        }
    }

    @Override
    public void updateIconDrawable() {
        super.updateIconDrawable();
        // Night mode uses a translucent white label; day mode uses the gray-blue set at creation.
        if (ResTools.isNightMode()) {
            this.commentText.setTextColor(ResTools.getColor("constant_white50"));
        } else {
            this.commentText.setTextColor(ResTools.getColor("default_grayblue"));
        }
        // The background is rebuilt so the theme's color values are read again.
        setBackgroundDrawable(CustomizedUiUtils
                .getRoundRectShapeDrawable(
                        ResTools.getDimenInt(R.dimen.picviewer_toolbar_comment_corner),
                        ResTools.getColor("constant_black10")));
    }

}
