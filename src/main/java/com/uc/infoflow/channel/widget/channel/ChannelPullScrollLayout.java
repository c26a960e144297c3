/*
 * Frame layout whose vertical scroll offset follows a vertical drag, kept between 0 and minus
 * SubChannelTabBar.getTabHeight(). Each touch event goes to the children first. Afterwards, when
 * the channel item is enabled and the pull-to-refresh wrapper (if any) is in state 0 or -1, moves
 * past the touch slop shift the offset, and a release or cancel animates it with
 * ScrollAnimRunnable to one end of that range. The dragging flag links dispatchTouchEvent and
 * requestDisallowInterceptTouchEvent: it is set on the first drag move and cleared on up or
 * cancel.
 */
package com.uc.infoflow.channel.widget.channel;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.channel.widget.base.pulltorefresh.AbstractPull2RefreshViewWrapper;

public final class ChannelPullScrollLayout extends FrameLayout {
    public SubChannelTabBar contentTab;
    ChannelItem channelItem;
    private ScrollAnimRunnable scroller;
    private float startY;
    private IUiObserver uiObserver;
    private int touchSlop = 0;
    private float downY = 0.0f;
    private boolean dragging = false;
    AbstractPull2RefreshViewWrapper pull2RefreshViewWrapper = null;
    private boolean scrollLocked = false;

    public ChannelPullScrollLayout(Context context, IUiObserver uiObserver) {
        super(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.uiObserver = uiObserver;
    }

    /**
     * While dragging, requests from children are dropped, so neither this layout's flag nor any
     * ancestor's changes until up or cancel clears dragging.
     */
    @Override
    public final void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (this.dragging) {
            return;
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // The children's result is returned unchanged on every path; the handling below only moves
        // this layout's scroll offset and never consumes the event.
        boolean dispatchTouchEvent = super.dispatchTouchEvent(event);
        if (this.pull2RefreshViewWrapper != null) {
            // In any wrapper state other than 0 or -1, the event passes through with no scroll
            // handling at all.
            boolean canDrag = this.pull2RefreshViewWrapper.state == 0 || this.pull2RefreshViewWrapper.state == -1;
            if (!canDrag) {
                return dispatchTouchEvent;
            }
        }
        if (this.channelItem != null && this.channelItem.isEnabled()) {
            // The mask strips the pointer index, so secondary-pointer actions arrive as 5 or 6 and
            // are not handled.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    this.startY = event.getY();
                    this.downY = this.startY;
                    if (this.contentTab != null) {
                        Rect rect = new Rect();
                        this.contentTab.getLocalVisibleRect(rect);
                        // A down inside the visible part of contentTab asks ancestors not to
                        // intercept the gesture; dragging is false here, so the request is not
                        // dropped.
                        if (rect.contains((int) event.getX(), (int) event.getY())) {
                            requestDisallowInterceptTouchEvent(true);
                            break;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.dragging = false;
                    int scrollY = getScrollY();
                    int tabHeight = SubChannelTabBar.getTabHeight();
                    // Snaps on release by the halfway point. Example: tabHeight 100 means -100 <
                    // scrollY <= -50 animates to -100, and -50 < scrollY < 0 animates to 0;
                    // offsets already at -100 or 0 stay put. (-tabHeight)/2 truncates toward zero,
                    // so 101 gives -50.
                    if (scrollY > (-tabHeight) && scrollY <= (-tabHeight) / 2) {
                        scrollToPosition(-tabHeight);
                        break;
                    } else if (scrollY < 0 && scrollY > (-tabHeight) / 2) {
                        scrollToPosition(0);
                        break;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float y = event.getY();
                    // moveY is the movement since the previous event, not since the down.
                    float moveY = y - this.downY;
                    this.downY = y;
                    // The drag starts once the total movement since the down exceeds the touch
                    // slop. After that, every move scrolls, even back inside the slop.
                    if (this.dragging || Math.abs(y - this.startY) > this.touchSlop) {
                        this.dragging = true;
                        if (this.channelItem != null && this.channelItem.isEnabled()) {
                            int tabHeight2 = SubChannelTabBar.getTabHeight();
                            int scrollY2 = getScrollY();
                            // scrollBy(0, -scrollDelta) moves scrollY to scrollY - scrollDelta. Example: tabHeight
                            // 100, scrollY -80, delta 50 would reach -130, so the delta is cut to
                            // 20 and scrollY stops at -100.
                            int topRoom = (0 - tabHeight2) - scrollY2;
                            int scrollDelta = (int) moveY;
                            // Keep the scroll offset within [-tabHeight, 0].
                            if (topRoom + scrollDelta < (-tabHeight2)) {
                                // A delta below scrollY would push the offset above 0, so it
                                // becomes scrollY and the offset lands on 0. Example: scrollY -30
                                // with delta -50 becomes -30.
                                scrollDelta = scrollY2;
                            } else if (topRoom + scrollDelta > 0) {
                                // A delta above scrollY + tabHeight would push the offset below
                                // -tabHeight, so it is cut to exactly that amount.
                                scrollDelta = scrollY2 + tabHeight2;
                            }
                            scrollBy(0, -scrollDelta);
                        }
                    }
                    break;
            }
        }
        return dispatchTouchEvent;
    }

    /**
     * Creates the tab bar at most once and gives it the theme background; it is not added as a
     * child here.
     */
    final void ensureContentTab() {
        if (this.contentTab == null) {
            this.contentTab = new SubChannelTabBar(getContext(), this.uiObserver);
            this.contentTab.setBackgroundColor(SubChannelTabBar.getThemeBackgroundColor());
        }
    }

    /**
     * Cancels any running animation, then animates from the current offset to position over 250
     * ms. It does nothing if the offset is already there.
     */
    void scrollToPosition(int position) {
        if (this.scrollLocked) {
            return;
        }
        if (this.scroller != null) {
            ScrollAnimRunnable scrollAnimRunnable = this.scroller;
            // Clearing running stops a run already in progress from reposting itself, and
            // removeCallbacks drops a pending post.
            scrollAnimRunnable.running = false;
            removeCallbacks(scrollAnimRunnable);
        }
        int scrollY = getScrollY();
        if (scrollY == position) {
            return;
        }
        this.scroller = new ScrollAnimRunnable(scrollY, position, 250L);
        if (0 > 0) {
            postDelayed(this.scroller, 0L);
        } else {
            post(this.scroller);
        }
    }

    /**
     * The first run only records the start time. Each later run sets the offset from the elapsed
     * time and reposts itself until it reaches toOffset or running is cleared.
     */
    final class ScrollAnimRunnable implements Runnable {
        private final long mDuration;
        private final int fromOffset;
        private long mStartTime = -1;
        private final int toOffset;
        private int currentOffset = -1;
        private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
        boolean running = true;

        public ScrollAnimRunnable(int fromOffset, int toOffset, long duration) {
            this.fromOffset = fromOffset;
            this.toOffset = toOffset;
            // The duration argument is ignored; the animation always lasts 250 ms.
            this.mDuration = 250L;
        }

        @Override
        public final void run() {
            if (this.mStartTime == -1) {
                this.mStartTime = System.currentTimeMillis();
            } else {
                // Progress is whole per mille, clamped to 0..1000. Example: 0 to -100, 125 ms
                // elapsed gives 1000*125/250 = 500, so 0.5. Accelerate-decelerate maps 0.5 to 0.5,
                // and the offset is 0 - round(0.5 * 100) = -50.
                int round = this.fromOffset - Math.round(this.mInterpolator.getInterpolation(Math.max(0L, Math.min((1000 * (System.currentTimeMillis() - this.mStartTime)) / this.mDuration, 1000L)) / 1000.0f) * (this.fromOffset - this.toOffset));
                this.currentOffset = round;
                ChannelPullScrollLayout.this.scrollTo(0, round);
            }
            // At progress 1000 the interpolator returns 1, so the final frame lands exactly on
            // toOffset and the loop ends.
            if (this.running && this.toOffset != this.currentOffset) {
                ChannelPullScrollLayout.this.post(this);
            }
        }
    }
}
