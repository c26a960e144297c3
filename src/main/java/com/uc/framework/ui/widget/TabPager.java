/*
 * Scroll x is the page position: page i starts at i times the stride, which is the width plus
 * pageSpacing. snapToTab is the single path that changes the current tab; it clamps or wraps the
 * index, notifies the listener and either jumps or starts a Scroller, which computeScroll then
 * advances. Touch handling intercepts a mostly horizontal move past the touch slop unless a
 * ScrollableChildView on the current page claims it, follows the finger in onTouchEvent, and on
 * release picks the next page from the fling velocity or the nearest page. getTabCount,
 * getTabViewAt, layoutPages, childClaims and onCurrentTabChanging are the points a subclass
 * overrides, as RecycleViewPager does.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children side by side, one page each, and lets the user drag or fling from one to the
 * next; the page in view snaps into place. A child that scrolls by itself can claim a drag first.
 */
public class TabPager extends ViewGroup {

    /**
     * snapToTab sets the direction each time it moves the current tab.
     */
    public enum Direction {
        FORWARD, BACKWARD
    }

    /**
     * A page, or a view on a page, that may take a touch before the pager drags.
     */
    public interface ScrollableChildView {
        /**
         * True if this view wants the move itself.
         */
        boolean determineTouchEventPriority(MotionEvent event);

        /**
         * RecycleViewPager compares this with the current tab before asking for priority.
         */
        int getTabIndex();
    }

    /**
     * In milliseconds, for every animated snap.
     */
    private static final int SNAP_DURATION = 300;

    /**
     * Receives onTabChangeStart, onTabChanged, onTabSliding, onBeginDragged and onTabSlideOut.
     */
    protected TabPagerListener tabPagerListener;
    public TabPagerOverScrollListener overScrollListener;
    public TabPagerEdgeEffectScrollListener edgeEffectScrollListener;
    public Direction mDirection = Direction.FORWARD;
    /**
     * Overscroll is reported only when this is true and edgeEffectScrollListener is set.
     */
    public boolean edgeEffectEnabled = false;
    /**
     * Set while the pager turns its pages by itself.
     */
    public boolean autoScrolling;
    /**
     * The tab pages, in order, kept next to the child views (adding or removing a child adds or
     * removes its page).
     */
    public final List<View> tabs = new ArrayList<View>();
    /**
     * Paging past the last page wraps to the first, and before the first to the last.
     */
    protected boolean loopScroll;
    /**
     * 0: the pages rubber-band past the edges; otherwise they stop at them.
     */
    public int edgeMode = 1;
    /**
     * Takes effect on the next animated snap, when ensureScroller rebuilds the Scroller.
     */
    public Interpolator scrollInterpolator;
    protected int currentTab;
    /**
     * The gap between pages; it is part of the stride that every position uses.
     */
    private int pageSpacing;
    private Drawable leftShadow;
    private Drawable rightShadow;
    private Scroller scroller;
    /**
     * The interpolator the current scroller was built with, compared with scrollInterpolator to
     * tell when a rebuild is needed.
     */
    private Interpolator scrollerInterpolator;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    /**
     * Set when a child claims the gesture; childReleased is set when the child gives it back. Both
     * are reset on each down.
     */
    private boolean childOwnsTouch;
    private boolean childReleased;
    /**
     * A locked pager moves only when told to, not by touch.
     */
    protected boolean locked;

    public TabPager(Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
        // A fling has to be four times the system's minimum fling speed to count as a page turn.
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        this.scroller = new Scroller(context);
    }

    public final void setTabPagerListener(TabPagerListener listener) {
        this.tabPagerListener = listener;
    }

    public final void setListener(TabPagerListener listener) {
        this.tabPagerListener = listener;
    }

    public final void setEdgeShadows(Drawable left, Drawable right) {
        this.leftShadow = left;
        this.rightShadow = right;
        setWillNotDraw(false);
        invalidate();
    }

    public final int getPageSpacing() {
        return this.pageSpacing;
    }

    public final void setPagePadding(int spacing) {
        this.pageSpacing = spacing;
        requestLayout();
    }

    public final int getCurrentTab() {
        return this.currentTab;
    }

    public int getTabCount() {
        return getChildCount();
    }

    public View getTabViewAt(int index) {
        return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
    }

    public final View getCurrentTabView() {
        return getTabViewAt(this.currentTab);
    }

    /**
     * With width 1080 and spacing 20, the stride is 1100, so page 2 starts at 2200.
     */
    private int pageWidth() {
        return getWidth() + this.pageSpacing;
    }

    public final void lock() {
        this.locked = true;
    }

    public final void unlock() {
        this.locked = false;
    }

    public final void setCurrentTab(int index) {
        snapToTab(index, false);
    }

    public final void setCurrentTab(int index, boolean smooth) {
        snapToTab(index, smooth);
    }

    public final void scrollToNextTab() {
        snapToTab(this.currentTab + 1, true);
    }

    /**
     * The pager turns to the next page by itself, sliding there if animate.
     */
    public final void scrollToNextTab(boolean animate) {
        // Cleared again when the scroller finishes in computeScroll, or when a drag starts.
        this.autoScrolling = animate;
        snapToTab(this.currentTab + 1, animate);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (!this.tabs.contains(child)) {
            // Keeps tabs in child order; the index is clamped to the list's bounds.
            this.tabs.add(Math.min(Math.max(indexOfChild(child), 0), this.tabs.size()), child);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        this.tabs.remove(child);
    }

    /**
     * Brings the tab into view, sliding there if smooth.
     */
    public void snapToTab(int index, boolean smooth) {
        // The count comes from getTabCount, so in RecycleViewPager it is the adapter's count; with
        // no tabs nothing changes.
        int count = getTabCount();
        if (count == 0) {
            return;
        }
        if (this.loopScroll) {
            // With 5 tabs, -1 wraps to ((-1 % 5) + 5) % 5 = 4, and 5 wraps to 0.
            index = (index % count + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        int previous = this.currentTab;
        // A snap to the current index counts as forward.
        this.mDirection = index >= previous ? Direction.FORWARD : Direction.BACKWARD;
        // Listeners hear of a change only when the index differs; onTabChangeStart comes before
        // currentTab is updated.
        if (index != previous && this.tabPagerListener != null) {
            this.tabPagerListener.onTabChangeStart(index, previous);
        }
        this.currentTab = index;
        // Runs before the scroll, so a subclass can prepare the target's pages before they come
        // into view.
        onCurrentTabChanging(index);
        int target = index * pageWidth();
        // A pager with no width yet cannot animate, so it jumps.
        if (smooth && getWidth() > 0) {
            ensureScroller();
            // The distance is measured from where the pages are now, which may be partway through
            // a drag.
            this.scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, SNAP_DURATION);
            invalidate();
        } else {
            // A running slide is stopped so that computeScroll does not pull the pages back after
            // the jump.
            if (!this.scroller.isFinished()) {
                this.scroller.abortAnimation();
            }
            scrollTo(target, 0);
        }
        if (index != previous && this.tabPagerListener != null) {
            // Sent when the slide starts or the jump is done, not when an animation ends.
            this.tabPagerListener.onTabChanged(index, previous);
        }
    }

    /**
     * Called as the current tab moves to the index, before the pages slide.
     */
    protected void onCurrentTabChanging(int index) {
    }

    private void ensureScroller() {
        // The interpolator is fixed when a Scroller is built, so a new interpolator needs a new
        // Scroller.
        if (this.scrollInterpolator != this.scrollerInterpolator) {
            this.scrollerInterpolator = this.scrollInterpolator;
            this.scroller = new Scroller(getContext(), this.scrollInterpolator);
        }
    }

    @Override
    public void computeScroll() {
        if (this.scroller.computeScrollOffset()) {
            // Each step's scrollTo goes through onScrollChanged, so the listener hears about every
            // frame of the slide.
            scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            postInvalidate();
        } else {
            this.autoScrolling = false;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.tabPagerListener != null) {
            // Gets the raw scroll x and the stride; for example, 1650 with a stride of 1100 is
            // halfway between pages 1 and 2.
            this.tabPagerListener.onTabSliding(l, pageWidth());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Every child is measured exactly to the pager's size, whatever the spec's mode.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutPages(r - l, b - t);
        // After a size change the pages are re-aligned to the current tab, unless a slide is
        // running.
        if (changed && this.scroller.isFinished()) {
            scrollTo(this.currentTab * pageWidth(), 0);
        }
    }

    /**
     * Puts the child at index i at page i.
     */
    protected void layoutPages(int width, int height) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // With width 1080 and spacing 20, child 2 starts at 2200.
            int left = i * (width + this.pageSpacing);
            child.layout(left, 0, left + width, height);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getTabCount();
        int scrollX = getScrollX();
        // The shadows mark an edge the pages are pulled past.
        if (this.leftShadow != null && scrollX < 0) {
            // When the pages are pulled right past the first page, the shadow is drawn just left
            // of x = 0, either at its intrinsic width or as wide as the pull.
            int w = this.leftShadow.getIntrinsicWidth() > 0 ? this.leftShadow.getIntrinsicWidth() : -scrollX;
            this.leftShadow.setBounds(-w, 0, 0, getHeight());
            this.leftShadow.draw(canvas);
        }
        // end is where the last page starts; past it, the pages are pulled beyond the last page.
        int end = (count - 1) * pageWidth();
        if (this.rightShadow != null && count > 0 && scrollX > end) {
            int w = this.rightShadow.getIntrinsicWidth() > 0 ? this.rightShadow.getIntrinsicWidth() : scrollX - end;
            canvas.save();
            // The canvas is mirrored about the last page's right edge, so bounds just left of that
            // edge land just right of it, with the drawable flipped.
            canvas.scale(-1f, 1f, end + getWidth(), 0);
            this.rightShadow.setBounds(end + getWidth() - w, 0, end + getWidth(), getHeight());
            this.rightShadow.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Whether a view on the page in view takes the move itself.
     */
    protected boolean childClaims(MotionEvent event) {
        View page = getCurrentTabView();
        // By default, the current page and its visible descendants are searched, depth first.
        return claims(page, event);
    }

    static boolean claims(View view, MotionEvent event) {
        // The view itself is asked before its children; invisible or gone children and their
        // subtrees are skipped.
        if (view instanceof ScrollableChildView && ((ScrollableChildView) view).determineTouchEventPriority(event)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && claims(child, event)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.locked) {
            // A locked pager never intercepts, so its children get every touch.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getX();
                this.downY = event.getY();
                this.lastX = this.downX;
                this.dragging = false;
                this.childOwnsTouch = false;
                this.childReleased = false;
                track(event, true);
                // A down during a slide catches the pages where they are and starts a drag at
                // once.
                if (!this.scroller.isFinished()) {
                    this.scroller.abortAnimation();
                    startDrag();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE: {
                // While a child owns the gesture, the pager stays out until the child releases it.
                if (this.childOwnsTouch && !this.childReleased) {
                    return false;
                }
                track(event, false);
                float dx = event.getX() - this.downX;
                float dy = event.getY() - this.downY;
                // Only a move past the slop that is more horizontal than vertical can become a
                // page drag.
                if (Math.abs(dx) > this.touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    // Children are asked only before a release; once they have let go, the pager
                    // takes the drag.
                    if (!this.childReleased && childClaims(event)) {
                        this.childOwnsTouch = true;
                        return false;
                    }
                    // lastX is reset here so that the drag starts from this point, without a jump
                    // by the slop distance.
                    this.lastX = event.getX();
                    startDrag();
                    return true;
                }
                return false;
            }
            default:
                // Up, cancel and other actions are intercepted only while a drag is running.
                return this.dragging;
        }
    }

    /**
     * A child that owns the touch (a picture being panned) hands the drag back at its edge by
     * letting its parents intercept again; the pager then takes it.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        super.requestDisallowInterceptTouchEvent(disallow);
        if (!disallow) {
            // Any call with false marks the child as released for the rest of the gesture, until
            // the next down resets it.
            this.childReleased = true;
        }
    }

    private void startDrag() {
        this.dragging = true;
        this.autoScrolling = false;
        onDragStart();
        if (getParent() != null) {
            // Once a page drag starts, ancestors are kept from intercepting.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (this.tabPagerListener != null) {
            this.tabPagerListener.onBeginDragged();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.locked) {
            return false;
        }
        // The velocity tracker sees every event and is cleared on each down.
        track(event, event.getActionMasked() == MotionEvent.ACTION_DOWN);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getX();
                this.lastX = this.downX;
                return true;
            case MotionEvent.ACTION_MOVE: {
                // When no child took the down, events arrive here directly, and the drag starts
                // once the finger passes the slop.
                if (!this.dragging) {
                    if (Math.abs(event.getX() - this.downX) <= this.touchSlop) {
                        return true;
                    }
                    startDrag();
                }
                // Moving the finger left gives a positive delta, which scrolls towards later
                // pages.
                float delta = this.lastX - event.getX();
                this.lastX = event.getX();
                int scrollX = getScrollX() + (int) delta;
                // max is where the last page starts, or 0 with one page or none.
                int max = Math.max(0, (getTabCount() - 1) * pageWidth());
                if (scrollX < 0 || scrollX > max) {
                    int pulled = scrollX;
                    if (this.edgeMode != 0) {
                        // Any edgeMode other than 0 stops the pages at the edges.
                        scrollX = Math.max(0, Math.min(scrollX, max));
                    } else {
                        // Past an edge the pages follow at a third of the finger.
                        scrollX = getScrollX() + (int) (delta / 3);
                    }
                    if (this.edgeEffectEnabled && this.edgeEffectScrollListener != null && getWidth() > 0) {
                        // When clamped, the overshoot reported is where the pages would have gone;
                        // when rubber-banding, it is where they are. Side 0 is the left edge and
                        // side 1 the right.
                        int edgeX = this.edgeMode != 0 ? pulled : scrollX;
                        int over = edgeX < 0 ? -edgeX : edgeX - max;
                        // With max 2160, a pull to 2268 and width 1080, the right side reports 108
                        // / 1080 = 0.1.
                        this.edgeEffectScrollListener.onEdgeEffectScroll(edgeX < 0 ? 0 : 1, over / (float) getWidth());
                    }
                }
                scrollTo(scrollX, 0);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.dragging) {
                    // The release is handled only for a drag that actually started, not for a tap.
                    endDrag();
                    onDragEnd();
                }
                this.dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void endDrag() {
        float velocity = 0f;
        if (this.velocityTracker != null) {
            // The velocity is in pixels per second.
            this.velocityTracker.computeCurrentVelocity(1000);
            velocity = this.velocityTracker.getXVelocity();
        }
        int width = pageWidth();
        int count = getTabCount();
        int scrollX = getScrollX();
        if (scrollX < 0 && this.overScrollListener != null) {
            this.overScrollListener.onLeftOverScroll();
        } else if (count > 0 && scrollX > (count - 1) * width) {
            if (this.overScrollListener != null) {
                this.overScrollListener.onRightOverScroll();
            }
            // A listener that returns true from onTabSlideOut takes over the release, and the
            // pages are left where they are.
            if (this.tabPagerListener != null && this.tabPagerListener.onTabSlideOut()) {
                return;
            }
        }
        int target = this.currentTab;
        if (width > 0) {
            // A fast swipe to the left, which gives negative velocity, goes to the next page; a
            // fast swipe to the right goes to the previous one.
            if (velocity < -this.minFlingVelocity) {
                target = this.currentTab + 1;
            } else if (velocity > this.minFlingVelocity) {
                target = this.currentTab - 1;
            } else {
                // Otherwise the nearest page wins: with a stride of 1080, scroll 1700 gives (1700
                // + 540) / 1080 = 2, and 1600 gives 1.
                target = (scrollX + width / 2) / width;
            }
        }
        // snapToTab clamps or wraps a target past either end.
        snapToTab(target, true);
    }

    /**
     * A user drag of the pages begins.
     */
    protected void onDragStart() {
    }

    /**
     * A user drag of the pages ended (the pages are settling on a tab).
     */
    protected void onDragEnd() {
    }

    private void track(MotionEvent event, boolean reset) {
        if (this.velocityTracker == null) {
            // Obtained on the first event and kept after that.
            this.velocityTracker = VelocityTracker.obtain();
        } else if (reset) {
            this.velocityTracker.clear();
        }
        this.velocityTracker.addMovement(event);
    }
}
