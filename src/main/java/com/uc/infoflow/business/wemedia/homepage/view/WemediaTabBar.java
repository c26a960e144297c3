/*
 * A horizontally scrollable row of channel tabs built on SlideController. Each TabData becomes a
 * TabItemView styled by configureTabView, and the styling is reapplied on theme change. Position
 * changes are sent to the observer as action 200. A yellow indicator band runs from the first tab
 * to the last. During page drags onSliding cross-fades the two tabs involved. scrollToSelected
 * centres the selected tab by running the single ScrollAnimator, which shifts the children and
 * scrollOffset over 200 ms.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.WindowSwipeHelper;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.base.DotIndicatorView;
import com.uc.infoflow.channel.widget.base.ScrollableTabBar;
import com.uc.infoflow.channel.widget.base.SlideController;
import com.uc.infoflow.channel.widget.channel.tabbar.TabItemView;
import com.uc.util.base.device.HardwareUtil;
import java.util.List;

public final class WemediaTabBar extends SlideController implements WindowSwipeHelper.IScrollable {
    /**
     * A single animator is reused: every new scroll cancels it, resets its offsets and starts it
     * again.
     */
    private ScrollAnimator scrollAnimator;
    private final int scrollDuration;
    private IUiObserver uiObserver;

    public WemediaTabBar(Context context, IUiObserver ob) {
        super(context);
        scrollDuration = 200;
        uiObserver = ob;
        // Half of the shorter window side. For a 1080 by 1920 window this is 540.
        halfScreenSize = (HardwareUtil.windowWidth < HardwareUtil.windowHeight ? HardwareUtil.windowWidth : HardwareUtil.windowHeight) / 2;
        int margin = ResTools.getDimenInt(R.dimen.infoflow_channel_tabbar_padding_x);
        setPaddingSize(margin, margin);
        onThemeChanged();

        scrollAnimator = new ScrollAnimator();
    }

    @Override
    protected final void configureTabView(DotIndicatorView item) {
        // Only TabItemView children get the font size, horizontal padding and default colours.
        // Other DotIndicatorView kinds are left untouched.
        if (item instanceof TabItemView) {
            int fontSize = ResTools.getDimenInt(R.dimen.infoflow_channel_title_font_size);
            int padding = ResTools.getDimenInt(R.dimen.infoflow_channel_title_text_margin);
            ((TabItemView) item).setTextSize(fontSize);
            item.setPadding(padding, 0, padding, 0);
            ((TabItemView) item).applyDefaultColors();
        }
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        int count = getChildCount();

        DotIndicatorView item;
        for (int i = 0; i < count; ++i) {
            View view = getChildAt(i);
            if (view instanceof DotIndicatorView) {
                item = (DotIndicatorView) view;
                configureTabView(item);
            }
        }
    }

    @Override
    protected final DotIndicatorView createTabView(ScrollableTabBar.TabData data, int ind) {
        // A null or empty title becomes "". A null TabData still yields a clickable tab, but one
        // without text or styling.
        DotIndicatorView view = new TabItemView(getContext());

        if (data != null) {
            String text = data.mTitle;
            text = TextUtils.isEmpty(text) ? "" : text;

            ((TabItemView) view).setText(text);
        }

        view.setOnClickListener(this);
        if (data != null) {
            configureTabView(view);
        }

        return view;
    }

    @Override
    protected final void onScrollPositionChanged(int ind1, int ind0) {
        super.onScrollPositionChanged(ind1, ind0);
        Params params = Params.obtain();
        params.put(ParamKeys.tabIndex, ind1);
        // SWITCH_TAB is false when the current tab is selected again. params is recycled after
        // handleAction.
        params.put(ParamKeys.SWITCH_TAB, ind1 != ind0);
        uiObserver.handleAction(200, params, null);
        params.recycle();
    }

    /** The indicator band's colours from left to right: the theme's highlight colour. */
    private static int[] getIndicatorColors() {
        int color = ResTools.getColor("default_yellow");
        return new int[]{color, color};
    }

    @Override
    public final Drawable getIndicatorDrawable() {
        GradientDrawable drawable;
        // With no children the drawable has no colours or bounds, so nothing is drawn.
        if (this.getChildCount() == 0) {
            drawable = new GradientDrawable();
        } else {
            int[] colors = getIndicatorColors();
            drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            // The band starts 20% of the first tab's width inside its left edge (0.4 / 2) and
            // stops 20% of the last tab's width inside its right edge, in a strip indicatorHeight
            // tall at the bottom. For example, a first tab at left 0 and width 100 gives left 20.
            // A last tab with right 900 and width 100 gives right 880.
            drawable.setBounds(this.getChildAt(0).getLeft() + (int) ((float) this.getChildAt(0).getWidth() * 0.4f / 2.0F), this.getBottom() - this.indicatorHeight, this.getChildAt(this.getChildCount() - 1).getRight() - (int) ((float) this.getChildAt(this
                    .getChildCount() - 1).getWidth() * 0.4f / 2.0F), this.getBottom());
            // Shifting by -scrollOffset keeps the band in step with the scrolled tabs.
            drawable.getBounds().offset(-this.scrollOffset, 0);
        }

        return drawable;
    }

    @Override
    public final boolean isLeftEdge() {
        return false;
    }

    /**
     * Runs 0 to 1 linearly over 200 ms. targetOffset is the total pixel shift and appliedOffset is
     * how much of it has been applied so far.
     */
    public final class ScrollAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {
        int targetOffset;
        int appliedOffset;

        public ScrollAnimator() {
            this.setInterpolator(new LinearInterpolator());
            this.setDuration(200L);
            this.setFloatValues(new float[]{0.0F, 1.0F});
            this.addUpdateListener(this);
            this.addListener(new ScrollEndListener(this, WemediaTabBar.this));
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator animator) {
            float fraction = ((Float) animator.getAnimatedValue()).floatValue();
            // Each frame applies only the difference from what is already applied, so truncation
            // does not accumulate and the final frame lands exactly on the target. With target 90:
            // at 0.5 the delta is 45, and at 0.8 it is 72 - 45 = 27.
            int delta = (int) ((float) this.targetOffset * animator.getInterpolator().getInterpolation(fraction) - (float) this.appliedOffset);
            this.appliedOffset += delta;
            WemediaTabBar.this.offsetChildren(delta);
            // scrollOffset accumulates the same deltas that moved the children, which is what
            // getIndicatorDrawable reads.
            int offset = delta + WemediaTabBar.this.scrollOffset;
            WemediaTabBar.this.setScrollOffset(offset);
            WemediaTabBar.this.invalidate();
        }
    }

    public final void selectTab(int index) {
        setSelectedChild(index);
    }

    public final void setTabs(List tabs) {
        setTabItems(tabs);
    }

    /**
     * A drag of the pages begins: the row takes the pager's width as the width tabs are centred in
     * when it has none yet.
     */
    public final void onDragStart(int width) {
        if (this.viewWidth == 0) {
            this.viewWidth = width;
        }
    }

    /** A tab change is about to start, so a running scroll of the row stops where it is. */
    public final void prepareTabChange() {
        this.scrollAnimator.cancel();
    }

    /**
     * The pages slide: offset is how far they are scrolled, in pixels of pages width wide. The tab
     * of the page leaving fades out as the tab of the page coming in fades in.
     */
    public final void onSliding(int width, int offset) {
        // Zero or negative widths and negative offsets are ignored, which also keeps the division
        // below safe.
        if (width <= 0 || offset < 0) {
            return;
        }
        // With width 1000 and offset 1300, index is 1 and fraction 0.3, so tab 1 gets progress 0.7
        // and tab 2 gets 0.3. Past the last tab getChildAt gives null, which the instanceof checks
        // skip.
        int index = offset / width;
        float fraction = (float) (offset % width) / (float) width;
        View leaving = getChildAt(index);
        View coming = getChildAt(index + 1);
        if (leaving instanceof DotIndicatorView) {
            ((DotIndicatorView) leaving).setProgress(1.0f - fraction);
        }
        if (coming instanceof DotIndicatorView) {
            ((DotIndicatorView) coming).setProgress(fraction);
        }
        invalidate();
    }

    public final void scrollToSelected(int i, int j) {
        int selected = getSelectedIndex();
        // Redraws without scrolling when the selected index has no child.
        if (selected < getChildCount()) {
            View selectedView = this.getChildAt(selected);
            View firstView = this.getChildAt(0);
            View lastView = this.getChildAt(getChildCount() - 1);
            if (selectedView != null && firstView != null && lastView != null) {
                int center = viewWidth / 2;
                int right = selectedView.getRight();
                // The shift that puts the selected tab's centre at viewWidth / 2. With viewWidth
                // 1000 and a tab spanning 700 to 900, offset = 500 - 800 = -300.
                int offset = center - (selectedView.getLeft() + right) / 2;
                int leftBound = this.leftInset;
                int rightBound = getWidth() - rightInset;
                // Either all tabs already sit within the insets, or the first and last tabs both
                // report 0 because they are not laid out yet. In both cases only a delayed redraw
                // is scheduled.
                if (firstView.getLeft() >= leftBound && lastView.getRight() <= rightBound
                        || firstView.getLeft() == 0 && lastView.getRight() == 0) {
                    postDelayed(new ScrollSettleTask(this), 100L);
                } else {
                    // Clamps so the first tab never moves right of leftBound and the last never
                    // moves left of rightBound. With last right 1100, rightBound 1000 and offset
                    // -300, the offset becomes -100. When both clamps apply, the second wins.
                    if (firstView.getLeft() + offset > leftBound) {
                        offset = leftBound - firstView.getLeft();
                    }
                    if (lastView.getRight() + offset < rightBound) {
                        offset = rightBound - lastView.getRight();
                    }
                    // The animation starts only for a non-zero offset and when i is at most the
                    // child count minus 3. With 8 tabs, i can be at most 5.
                    if (offset != 0 && i <= getChildCount() - 3) {
                        this.scrollAnimator.cancel();
                        this.scrollAnimator.targetOffset = offset;
                        this.scrollAnimator.appliedOffset = 0;
                        this.scrollAnimator.start();
                    }
                }
            }
        }
        // The row is redrawn on every call, even when no scroll starts.
        invalidate();
    }
}
