/*
 * Collapses the header of a vertical layout by scrolling the layout itself while a nested child
 * scrolls, between 0 (expanded) and stickyOffset (collapsed). Before the child scrolls,
 * onNestedPreScroll takes the part of each move that the header still needs. When the nested
 * scroll or a fling ends, the layout snaps to the nearer end with a 300 ms animation. Shown moves
 * go through scrollToOffset, which tells the listener before scrolling.
 */
package com.uc.infoflow.channel.widget.channel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.lite.support.v4.view.NestedScrollingParent;
import android.lite.support.v4.view.NestedScrollingParentHelper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.uc.framework.ui.animation.interpolator.EaseOutQuartInterpolator;

/**
 * 一个支持上滑折叠header区域，固定在屏幕顶部的ViewGroup
 * 仅仅支持竖直方向
 */
public class StickyScrollLayout extends LinearLayout implements NestedScrollingParent {
    public ValueAnimator scrollAnimator;
    public OverScroller scroller;
    /**
     * Scroll distance at which the header is fully collapsed.
     */
    public int stickyOffset = 0;

    public StickyLayoutListener listener;
    /**
     * Set while the scroller is running, so computeScroll can snap once after it stops.
     */
    private boolean flinging;
    private final NestedScrollingParentHelper scrollParentHelper = new NestedScrollingParentHelper(this);

    public StickyScrollLayout(Context context, int stickyOffset) {
        super(context);
        setOrientation(VERTICAL);
        this.stickyOffset = stickyOffset;
        scroller = new OverScroller(getContext());
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes&SCROLL_AXIS_VERTICAL)!=0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        scrollParentHelper.mNestedScrollAxes = axes;
    }

    @Override
    public void onStopNestedScroll(View child) {
        int scrollY = getScrollY();
        // Past halfway it snaps shut, otherwise it opens: with stickyOffset 200, scrollY 120
        // animates to 200 and scrollY 100 animates to 0.
        if (scrollY > stickyOffset/2) {
            animateToOffset(stickyOffset);
        } else {
            animateToOffset(0);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        int scrollY = getScrollY();
        consumed[0] = 0;
        // Moving up (dy > 0) collapses the header first: with stickyOffset 200, scrollY 150 and dy
        // 80, 50 is consumed and the child gets the other 30.
        if (scrollY<stickyOffset && dy>0) {
            if (stickyOffset - scrollY > dy) {
                consumed[1] = dy;
                scrollToOffset(scrollY + dy);
            } else {
                consumed[1] = stickyOffset-scrollY;
                scrollToOffset(stickyOffset);
            }
        }
        // Moving down expands the header until scrollY reaches 0; both checks use the scrollY read
        // before either runs, and only one can match for a given sign of dy.
        if (scrollY>0 && dy<0) {
            if (scrollY > Math.abs(dy)) {
                consumed[1] = dy;
                scrollToOffset(scrollY + dy);
            } else {
                consumed[1] = -scrollY;
                scrollToOffset(0);
            }
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return scrollParentHelper.mNestedScrollAxes;
    }

    public void scrollToOffset(int offset) {
        // Skips unchanged offsets, so the listener hears only real moves, and tells it before the
        // scroll is applied.
        if (getScrollY() != offset) {
            if (listener != null) {
                listener.onScroll(offset);
            }
            scrollTo(0, offset);
        }
    }

    public final void animateToOffset(int offset) {
        int sourceY = getScrollY();
        if (sourceY != offset) {
            // Each call starts a new animator from the current scrollY; both listeners get this
            // layout, and the end listener also gets the target offset.
            scrollAnimator = ValueAnimator.ofInt(sourceY, offset);
            scrollAnimator.setDuration(300);
            scrollAnimator.setInterpolator(new EaseOutQuartInterpolator());
            scrollAnimator.addUpdateListener(new IndexUpdateListener(this));
            scrollAnimator.addListener(new ChannelIndexAnimEndListener(this, offset));
            scrollAnimator.start();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Negative scroller positions are clamped to 0, so the header never scrolls past
            // expanded.
            if (scroller.getCurrY() > 0)
                scrollToOffset(scroller.getCurrY());
            else
                scrollToOffset(0);

            // Invalidating keeps computeScroll being called until the scroller finishes.
            invalidate();
            flinging = true;
        } else if (flinging) {
            flinging = false;
            // Once the scroller ends, the layout snaps to the nearer end, the same way it does
            // after a nested scroll.
            onStopNestedScroll(null);
        }
    }
}
