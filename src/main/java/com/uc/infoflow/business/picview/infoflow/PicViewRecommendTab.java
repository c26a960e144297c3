/*
 * A related-articles page: a vertical column holding a title and a PicGridLayout, centred
 * vertically, with the feed item padding on both sides. The grid is public so that tiles can be
 * added to it from outside, and callback is kept for their clicks. tabIndex stays -1 until it is
 * assigned, and the pager reads it through getTabIndex.
 */
package com.uc.infoflow.business.picview.infoflow;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TabPager;
import com.uc.infoflow.R;

/**
 * The page after the last picture of a gallery: a grid of related articles (RecommendItemView
 * tiles, filled by the adapter); clicking a tile tells the callback.
 */
public final class PicViewRecommendTab extends FrameLayout implements TabPager.ScrollableChildView {
    public interface RecommendTabCallback {
        void onItemClick(Article article);
    }

    final RecommendTabCallback callback;
    public final PicGridLayout grid;
    private final TextView titleView;
    int tabIndex = -1;

    public PicViewRecommendTab(Context context, RecommendTabCallback recommendTabCallback) {
        super(context);
        this.callback = recommendTabCallback;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        int padding = ResTools.getDimenInt(R.dimen.infoflow_item_padding);
        content.setPadding(padding, 0, padding, 0);
        this.titleView = new TextView(context);
        this.titleView.setText(ResTools.getUCString(R.string.picview_recommend_title));
        this.titleView.setTextColor(ResTools.getColor("constant_white"));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same padding that frames the page also separates the title from the grid.
        titleParams.bottomMargin = padding;
        content.addView(this.titleView, titleParams);
        this.grid = new PicGridLayout(context);
        content.addView(this.grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Lays the grid out again, after the window size has changed.
     */
    public final void refreshLayout() {
        // Both the grid and the page are marked for layout, so both are measured again on the next
        // pass.
        this.grid.requestLayout();
        requestLayout();
    }

    @Override
    public final boolean determineTouchEventPriority(MotionEvent event) {
        // Always false: this page never asks for touch priority.
        return false;
    }

    @Override
    public final int getTabIndex() {
        return this.tabIndex;
    }
}
