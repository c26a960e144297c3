/*
 * Stacks a card footer: a title, a subline bar filled from an article summary, an empty content
 * frame for callers, then a 1 px top divider and a bottom divider whose height comes from a
 * dimension. Both dividers start visible. showTopDivider and showBottomDivider each leave exactly
 * one showing, and hideDividers removes both. setTitleText stores a gray flag, and onThemeChanged
 * reuses it so a theme switch keeps the same title color.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.fontsize.CardTitleView;
import com.uc.infoflow.channel.widget.base.BottomBarView;
import com.uc.infoflow.channel.widget.model.ArticleSummary;
import com.uc.util.base.string.StringUtils;

public final class CardFooterLayout extends LinearLayout {
    private BottomBarView sublineView;
    /**
     * Package-visible frame that sits between the subline and the dividers. This class adds
     * nothing to it.
     */
    FrameLayout contentContainer;
    private CardTitleView titleView;
    private View topDivider;
    private View bottomDivider;
    /**
     * Field initializers run before the constructor body, which overwrites this with
     * paddingVertical. The horizontal inset therefore ends up as infoflow_item_text_margin_12, not
     * infoflow_item_padding.
     */
    private int paddingHorizontal = ResTools.getDimenInt(R.dimen.infoflow_item_padding);
    private int paddingVertical = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
    /**
     * Holds the last isGray passed to setTitleText, so onThemeChanged picks the same color.
     */
    private boolean titleGray;

    public CardFooterLayout(Context context) {
        super(context);
        this.paddingHorizontal = this.paddingVertical;
        setOrientation(LinearLayout.VERTICAL);
        this.titleView = new CardTitleView(context);
        this.titleView.setLineSpacing(ResTools.getDimen(R.dimen.infoflow_item_title_title_line_spacing), 1.0f);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(this.paddingHorizontal, ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12), this.paddingHorizontal, 0);
        addView(this.titleView, params);
        // ItemBottomBar receives this layout together with the context.
        this.sublineView = new ItemBottomBar(this, context);
        LayoutParams params1 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.topMargin = ResTools.getDimenInt(R.dimen.infoflow_item_subline_top_margin_6);
        params1.bottomMargin = this.paddingVertical;
        this.sublineView.setPadding(this.paddingHorizontal, 0, this.paddingHorizontal, 0);
        addView(this.sublineView, params1);
        this.contentContainer = new FrameLayout(context);
        addView(this.contentContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int color = ResTools.getColor("default_gray10");
        this.topDivider = new View(context);
        // 1 px high and inset on both sides by infoflow_item_padding, unlike the bottom divider,
        // which has no side margins.
        LayoutParams lp6 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lp6.leftMargin = ResTools.getDimenInt(R.dimen.infoflow_item_padding);
        lp6.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_item_padding);
        this.topDivider.setBackgroundColor(color);
        addView(this.topDivider, lp6);
        this.bottomDivider = new View(context);
        LayoutParams lpbd = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.infoflow_three_pic_card_bottom_line_height));
        this.bottomDivider.setBackgroundColor(color);
        addView(this.bottomDivider, lpbd);
    }

    public final void showTopDivider() {
        // Visibility changes only when it differs, and a null divider is skipped. The bottom
        // divider is then set GONE so that only one line shows.
        if (!(this.topDivider == null || this.topDivider.getVisibility() == View.VISIBLE)) {
            this.topDivider.setVisibility(View.VISIBLE);
        }
        if (this.bottomDivider != null && this.bottomDivider.getVisibility() != View.GONE) {
            this.bottomDivider.setVisibility(View.GONE);
        }
    }

    public final void showBottomDivider() {
        if (!(this.bottomDivider == null || this.bottomDivider.getVisibility() == View.VISIBLE)) {
            this.bottomDivider.setVisibility(View.VISIBLE);
        }
        if (this.topDivider != null && this.topDivider.getVisibility() != View.GONE) {
            this.topDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Both dividers become GONE, so neither line nor its space remains.
     */
    public final void hideDividers() {
        if (this.topDivider != null) {
            this.topDivider.setVisibility(View.GONE);
        }
        if (this.bottomDivider != null) {
            this.bottomDivider.setVisibility(View.GONE);
        }
    }

    public final void setTitleText(String title, boolean isGray) {
        this.titleGray = isGray;
        // An empty title makes the view INVISIBLE rather than GONE, so the title line keeps its
        // height and nothing below shifts. The color update is skipped in that case, but titleGray
        // is still stored.
        if (StringUtils.isNotEmpty(title)) {
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(title);
            this.titleView.setTextColor(ResTools.getColor(isGray ? "default_gray75" : "default_grayblue"));
            return;
        }
        this.titleView.setVisibility(View.INVISIBLE);
    }

    public final void setSublineData(ArticleSummary data) {
        this.sublineView.bindSummary(data);
    }

    /**
     * Writes the bar's itemClickListener field directly, replacing any earlier listener.
     */
    public final void setClickListener(OnClickListener listener) {
        if (this.sublineView != null) {
            this.sublineView.itemClickListener = listener;
        }
    }

    /**
     * Recolors both dividers and the title, then lets the subline bar update itself.
     */
    public final void onThemeChanged() {
        int color = ResTools.getColor("default_gray10");
        this.topDivider.setBackgroundColor(color);
        this.bottomDivider.setBackgroundColor(color);
        this.titleView.setTextColor(ResTools.getColor(this.titleGray ? "default_gray75" : "default_grayblue"));
        this.sublineView.onThemeChanged();
    }
}
