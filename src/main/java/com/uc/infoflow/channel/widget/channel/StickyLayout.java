/*
 * Slides its children up by moving the layout's own scrollY between 0 and headerHeight, and treats
 * the last child as the scrolling content. onInterceptTouchEvent decides from the distance since
 * ACTION_DOWN whether to take the gesture. onTouchEvent then moves scrollY by each finger step,
 * and on release smoothScrollTo animates to an end state through onAnimationUpdate. Every offset
 * change goes through scrollToOffset, which clamps it and tells the listener.
 */
package com.uc.infoflow.channel.widget.channel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A header above the content that scrolls away as the user drags the content up, and comes back
 * when the content is dragged down from its top. The header's offset (0 to its height) is told to
 * stickyListener.
 */
public class StickyLayout extends LinearLayout implements ValueAnimator.AnimatorUpdateListener {
    private static final long SCROLL_DURATION = 200;
    public StickyLayoutListener stickyListener;
    private int headerHeight;
    private final int touchSlop;
    private float lastY;
    private float downY;
    /**
     * True only while this layout owns the gesture; it is reset on ACTION_DOWN and on every end
     * action.
     */
    private boolean dragging;
    private ValueAnimator scrollAnimator;

    public StickyLayout(Context context, int headerHeight) {
        super(context);
        setOrientation(VERTICAL);
        this.headerHeight = headerHeight;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final void setHeaderHeight(int headerHeight) {
        // A negative height becomes 0. A header already scrolled past the new height is pulled
        // back to it at once, without animation.
        this.headerHeight = Math.max(0, headerHeight);
        if (getScrollY() > this.headerHeight) {
            scrollToOffset(this.headerHeight);
        }
    }

    /**
     * Slides the header to offset y (0 shows it fully).
     */
    public final void smoothScrollTo(int y) {
        int target = Math.max(0, Math.min(y, this.headerHeight));
        if (this.scrollAnimator != null) {
            // Cancelling first means a new target replaces a running slide instead of competing
            // with it.
            this.scrollAnimator.cancel();
        }
        if (target == getScrollY()) {
            return;
        }
        this.scrollAnimator = ValueAnimator.ofInt(getScrollY(), target);
        this.scrollAnimator.setDuration(SCROLL_DURATION);
        this.scrollAnimator.addUpdateListener(this);
        this.scrollAnimator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // ofInt produces Integer values, so the cast holds.
        scrollToOffset((Integer) animation.getAnimatedValue());
    }

    private void scrollToOffset(int y) {
        int offset = Math.max(0, Math.min(y, this.headerHeight));
        // The listener hears only real changes, so repeated clamped values at 0 or headerHeight
        // are not reported.
        if (offset != getScrollY()) {
            scrollTo(0, offset);
            if (this.stickyListener != null) {
                this.stickyListener.onScroll(offset);
            }
        }
    }

    private boolean contentAtTop() {
        // With no children or a single child there is no content to check, so the content counts
        // as at its top.
        View content = getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.downY = this.lastY = event.getY();
                this.dragging = false;
                if (this.scrollAnimator != null) {
                    // A finger landing mid-slide stops the animation, so the drag starts from the
                    // offset reached.
                    this.scrollAnimator.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - this.downY;
                if (Math.abs(dy) > this.touchSlop) {
                    // dy is measured from the down point, not the last point. Collapse needs the
                    // finger moving up with the header not fully gone; expand needs it moving down
                    // with the header partly gone and the content unable to scroll further up.
                    boolean collapse = dy < 0 && getScrollY() < this.headerHeight;
                    boolean expand = dy > 0 && getScrollY() > 0 && contentAtTop();
                    if (collapse || expand) {
                        this.dragging = true;
                        // lastY restarts here so the slop already travelled is not applied as a
                        // sudden jump.
                        this.lastY = event.getY();
                    }
                }
                break;
            default:
                this.dragging = false;
                break;
        }
        return this.dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                if (this.dragging) {
                    // Finger up gives a positive dy and hides more header. Example: lastY 500 and
                    // y 480 move scrollY from 100 to 120, clamped to headerHeight.
                    int dy = (int) (this.lastY - event.getY());
                    this.lastY = event.getY();
                    scrollToOffset(getScrollY() + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.dragging) {
                    this.dragging = false;
                    // The header settles fully shown or fully away, whichever is nearer.
                    smoothScrollTo(getScrollY() > this.headerHeight / 2 ? this.headerHeight : 0);
                }
                return true;
            default:
                // Returning true for every action, ACTION_DOWN included, keeps the rest of the
                // gesture coming to this layout.
                return true;
        }
    }
}
