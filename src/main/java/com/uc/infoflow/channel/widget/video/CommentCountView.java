/*
 * Shows a comment icon centred in a RelativeLayout and, once a non-zero count is known, a
 * formatted count beside it along with the highlighted icon. setCommentCount stores the text and
 * calls refreshLayout. refreshLayout clears every child and re-adds the icon and, when needed, the
 * count view, so each refresh rebuilds the layout from the current fields. updateThemeIcons must
 * run before refreshLayout, because the drawables it loads are the ones refreshLayout assigns.
 */
package com.uc.infoflow.channel.widget.video;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.util.base.string.StringUtils;

public final class CommentCountView extends RelativeLayout {
    private TextView countView;
    private String commentCount;
    public Drawable normalIcon;
    public Drawable highlightIcon;
    protected ImageView iconView;
    private int layoutMode;
    private int alpha;

    public CommentCountView(Context context) {
        super(context);
        // Icons are loaded first so that refreshLayout below has drawables to show; the
        // constructor always takes the true branch.
        updateThemeIcons(true);
        this.iconView = new ImageView(getContext());
        this.iconView.setId(1001);
        this.countView = new TextView(getContext());
        this.alpha = 255;
        refreshLayout();
    }

    public final void updateThemeIcons(boolean isNightMode) {
        if (isNightMode) {
            this.normalIcon = ResTools.getXxhdpiDrawable("infoflow_toolbar_comment.png", "constant_white");
            this.highlightIcon = ResTools.getXxhdpiDrawable("infoflow_toolbar_comment_1.png", "constant_white");
        } else {
            this.normalIcon = ResTools.getXxhdpiDrawable("infoflow_toolbar_comment.png", "default_grayblue");
            this.highlightIcon = ResTools.getXxhdpiDrawable("infoflow_toolbar_comment_1.png", "default_grayblue");
        }
    }

    /**
     * Removing all children first lets this run repeatedly without stacking duplicate icon or
     * count views.
     */
    void refreshLayout() {
        removeAllViewsInLayout();
        if (this.iconView != null) {
            this.iconView.setImageDrawable(this.normalIcon);
            this.layoutMode = 1;
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ResTools.getDimenInt(R.dimen.infoflow_toolbar_item_icon_width), ResTools.getDimenInt(R.dimen.infoflow_toolbar_item_icon_height));
            iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(this.iconView, iconParams);
        }
        // A null, empty or "0" count leaves only the plain icon on screen.
        if (!StringUtils.isEmpty(this.commentCount) && !"0".equals(this.commentCount) && this.countView != null) {
            this.countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.infoflow_toolbar_item_comment_num_s));
            this.countView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/tccm.ttf"));
            // Short counts get a leading space, and counts of 10000 or more are shown in
            // thousands, truncated. For example, "7" becomes " 7", "12345" becomes 12345 / 1000 =
            // 12 and is shown as "12K", and "500" stays as it is. The result is written back into
            // commentCount.
            if (StringUtils.parseInt(this.commentCount) < 10) {
                this.commentCount = " " + this.commentCount;
            } else if (Integer.valueOf(this.commentCount).intValue() >= 10000) {
                this.commentCount = (Integer.valueOf(this.commentCount).intValue() / 1000) + "K";
            }
            this.countView.setText(this.commentCount);
            this.countView.setTextColor(ResTools.getColor("constant_yellow"));
            this.countView.setAlpha(1.0f);
            this.iconView.setImageDrawable(this.highlightIcon);
            this.layoutMode = 2;
            RelativeLayout.LayoutParams countParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            countParams.leftMargin = ResTools.getDimenInt(R.dimen.infoflow_item_video_comment_num_left_margin);
            addView(this.countView, countParams);
        }
    }

    /**
     * Null or empty values are ignored, so an earlier count stays on screen rather than being
     * cleared.
     */
    public final void setCommentCount(String value) {
        if (!StringUtils.isEmpty(value)) {
            this.commentCount = value;
            refreshLayout();
        }
    }
}
