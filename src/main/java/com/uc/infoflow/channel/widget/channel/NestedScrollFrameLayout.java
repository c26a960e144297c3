/*
 * Frame layout that acts as a nested-scrolling child for vertical drags, delegating the protocol
 * calls to a NestedScrollingChildHelper. Every touch event is first fed to a velocity tracker.
 * Once a move passes the touch slop and is judged vertical, each per-move delta that the subclass
 * allows through canNestedScroll goes to the parent as a pre-scroll, then any remainder as a
 * scroll. On release, a velocity above the system minimum is offered as a nested pre-fling and
 * then a fling. The event is then offset to match what the parent took and, for non-horizontal
 * drags, pinned to its starting x before normal dispatch.
 */
package com.uc.infoflow.channel.widget.channel;

import android.content.Context;
import android.lite.support.v4.view.NestedScrollingChild;
import android.lite.support.v4.view.NestedScrollingChildHelper;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Subclasses decide through canNestedScroll whether a given vertical delta may reach the parent.
 */
public abstract class NestedScrollFrameLayout extends FrameLayout implements NestedScrollingChild {
    private int activePointerId;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    private int touchSlop;
    private VelocityTracker velocityTracker;
    private int velocityPointerId = -1;
    private float startX = 0.0f;
    private float startY = 0.0f;
    private float lastX = 0.0f;
    private float lastY = 0.0f;
    /**
     * Output arrays reused on every move; the helper fills them in the nested pre-scroll and
     * scroll calls.
     */
    private final int[] offsetInWindow = new int[2];
    private final int[] consumed = new int[2];
    /**
     * Both flags are decided once per gesture and reset on up or cancel.
     */
    private boolean isStartDrag = false;
    private boolean isHorizontalDrag = false;
    private NestedScrollingChildHelper mChildHelper = new NestedScrollingChildHelper(this);

    /** Returns whether a vertical drag by the given delta may be passed to the nested scrolling parent. */
    public abstract boolean canNestedScroll(int direction);

    public NestedScrollFrameLayout(Context context) {
        super(context);
        // Enabled at construction, so startNestedScroll can find a parent from the first gesture.
        setNestedScrollingEnabled(true);
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        this.minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        this.mChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return this.mChildHelper.aKp;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return this.mChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        this.mChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return this.mChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return this.mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return this.mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return this.mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return this.mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * Tracks velocity, runs the nested scroll steps for the action, then passes the (possibly
     * offset) event to the normal dispatch and returns its result.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean flingConsumed = false;
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);
        // The action is not masked, so secondary-pointer downs and ups fall to default and do
        // nothing here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.startY = event.getY();
                this.startX = event.getX();
                this.lastY = this.startY;
                // Axis 2 is the vertical scroll axis; a nested scroll is started on every down.
                startNestedScroll(2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.isStartDrag = false;
                this.isHorizontalDrag = false;
                VelocityTracker tracker = this.velocityTracker;
                tracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                // Negated so that a positive value means the finger moved up.
                int velocityY = -(int) tracker.getYVelocity(this.activePointerId);
                if (Math.abs(velocityY) > this.minFlingVelocity) {
                    int scrollY = getScrollY();
                    // Scroll range is the first child's height minus the inner height, floored at
                    // 0. Example: child 1500, height 1000, no padding gives 500.
                    int scrollRange = getChildCount() > 0
                            ? Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()))
                            : 0;
                    // flingConsumed is true only if this layout could itself scroll that way.
                    // Example: scrollY 0 with a negative velocity gives false.
                    if ((scrollY > 0 || velocityY > 0) && (scrollY < scrollRange || velocityY < 0)) {
                        flingConsumed = true;
                    }
                    // The parent sees the pre-fling first; the fling is dispatched only if the
                    // parent did not take it.
                    if (!dispatchNestedPreFling(0.0f, velocityY)) {
                        dispatchNestedFling(0.0f, velocityY, flingConsumed);
                    }
                }
                this.activePointerId = this.velocityPointerId;
                stopNestedScroll();
                // The tracker is recycled at the end of each gesture and obtained again on the
                // next event.
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                float x = event.getX();
                // Coordinates are truncated to int before subtracting; dy is positive when the
                // finger moves up.
                int dy = (int) this.lastY - (int) y;
                int dx = (int) this.lastX - (int) x;
                this.lastY = y;
                // Example: start (0,0), slop 8, a move to (10,4) starts a drag and marks it
                // horizontal because 10 > 4.
                if ((Math.abs(this.startY - y) >= this.touchSlop || Math.abs(this.startX - x) >= this.touchSlop) && !this.isStartDrag) {
                    this.isStartDrag = true;
                    if (Math.abs(x - this.startX) > Math.abs(y - this.startY)) {
                        this.isHorizontalDrag = true;
                    }
                }
                // The nested scroll steps run only while dispatchNestedPreScroll returns true.
                if (this.isStartDrag && !this.isHorizontalDrag && canNestedScroll(dy)
                        && dispatchNestedPreScroll(0, dy, this.consumed, this.offsetInWindow)) {
                    // Subtracting the window shift keeps the next dy relative to where the view
                    // now sits.
                    this.lastY -= (float) this.offsetInWindow[1];
                    int unconsumedY = dy - this.consumed[1];
                    // The horizontal shift here is overridden by the pin below, because this
                    // branch only runs for non-horizontal drags.
                    event.offsetLocation(dx, this.consumed[1]);
                    // The part the parent did not take in the pre-scroll is offered again as
                    // unconsumed scroll, with this view consuming nothing.
                    if (dispatchNestedScroll(0, 0, 0, unconsumedY, this.offsetInWindow)) {
                        this.lastY -= (float) this.offsetInWindow[1];
                        event.offsetLocation(0.0f, this.offsetInWindow[1]);
                    }
                }
                // Pin the horizontal position unless the drag is horizontal.
                if (!this.isHorizontalDrag) {
                    // This also applies before the slop is passed, so the children see a fixed x
                    // until a horizontal drag is decided.
                    event.offsetLocation(this.startX - event.getX(), 0.0f);
                }
                break;
            default:
                break;
        }
        // Recorded after the offsets, so the next dx is measured from the x that the children
        // actually received.
        this.lastX = event.getX();
        return super.dispatchTouchEvent(event);
    }
}
