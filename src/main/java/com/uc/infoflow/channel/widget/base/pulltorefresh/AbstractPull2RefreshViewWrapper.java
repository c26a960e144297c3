/*
 * A vertical LinearLayout that wraps one content view and lets the user pull a header down from
 * above it to start a refresh, with an optional banner strip shown inside the header. The touch
 * methods move the layout's own scroll offset below zero to reveal the header, and drive an
 * integer state through setState: 0 reset, 1 and 2 within and beyond the refresh threshold, 3 and
 * 4 refreshing after a release or after triggerRefresh, 5 finishing. headerLayout must be set
 * before measuring, layout or touch, since most methods read it without a null check. Scroll
 * animations and the reset, timeout and banner runnables all run on the view's message queue.
 */
package com.uc.infoflow.channel.widget.base.pulltorefresh;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

public abstract class AbstractPull2RefreshViewWrapper extends LinearLayout {
    private float lastMotionY;
    private float lastMotionX;
    /**
     * True once a vertical pull has been claimed; BannerRunnable reads it to avoid swapping the
     * banner mid-gesture.
     */
    boolean dragging;
    /**
     * Finger position at the down event; onTouchEvent measures drag offsets from here, not from
     * the previous move.
     */
    private float initialMotionY;
    private float initialMotionX;
    public PullToRefreshCallback callback;
    public HeaderLayout headerLayout;
    public boolean pullEnabled = true;
    public boolean autoRefresh;
    /**
     * Set by triggerRefresh; cleared to -1 only after a first-level refresh has been reported to a
     * callback.
     */
    public int refreshReason = -1;
    /**
     * Stays -1 until the first setState; 3, 4 and 5 count as refreshing.
     */
    public int state = -1;
    private Interpolator scrollInterpolator = new AccelerateDecelerateInterpolator();
    public View contentView;
    private float touchSlop;
    /**
     * Scroll offset at the down event; pulls and banner drags are added to it.
     */
    private int downScrollY;
    private SmoothScroller smoothScroller;
    private boolean smoothScrollDisabled;
    /**
     * When false, pulls are clamped to 73% of the header height below the banner plus the banner
     * height.
     */
    public boolean allowFullPull = true;
    /**
     * Set once a refresh is due or a refresh completes with a RefreshResult; while set, reset does
     * not snap to the banner and setBanner does not swap the banner in.
     */
    private boolean refreshTriggered = false;
    /**
     * True while the user pushes a partly shown banner up; those moves scroll one to one with the
     * finger.
     */
    private boolean draggingBanner = false;
    /**
     * Y at the last down event, used only to tell whether a move goes up for banner dragging.
     */
    private float downY = 0.0f;
    private Runnable resetRunnable = new ResetRunnable(this);
    Runnable timeoutRunnable = new TimeoutRunnable(this);
    private boolean initialized;

    /**
     * Sizes are in pixels and getSize includes the banner height; startRefresh uses the refresh
     * level to choose a first-level or second-level refresh, or to refuse one.
     */
    public interface HeaderLayout {
        public static final int REFRESH_LEVEL_ONE = 1;
        public static final int REFRESH_LEVEL_TWO = 2;
        public static final int REFRESH_LEVEL_UNKNOWN = 0;

        void completeRefresh(boolean success);

        int getBannerHeight();

        int getRefreshAreaHeight();

        int getRefreshLevel();

        float getRefreshProgress();

        int getSize();

        View getView();

        boolean isBannerViewChanged();

        boolean isShowBanner();

        void readySetBannerView(View view, int bannerHeight);

        void refreshing();

        void reset();

        void setBannerView();

        void updateProgress(float progress);
    }

    /**
     * The callback field may stay null; refreshes still run, only the notifications are skipped.
     */
    public interface PullToRefreshCallback {
        void onRefreshTimeOut(AbstractPull2RefreshViewWrapper abstractPull2RefreshViewWrapper);

        void onFirstLevelRefresh(AbstractPull2RefreshViewWrapper abstractPull2RefreshViewWrapper);

        void onSecondLevelRefresh(AbstractPull2RefreshViewWrapper abstractPull2RefreshViewWrapper);
    }

    public AbstractPull2RefreshViewWrapper(Context context, View view) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.contentView = view;
        addView(this.contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The platform touch slop is floored at 5 px.
        this.touchSlop = (float) ViewConfiguration.get(context).getScaledTouchSlop();
        this.touchSlop = Math.max(this.touchSlop, 5.0f);
        this.initialized = true;
    }

    /**
     * Claims the gesture once a mostly vertical downward move beyond the touch slop starts while
     * the content is ready for a pull, or any vertical move while a refreshing header is pulled
     * out; after that, every move is intercepted until up or cancel.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!this.pullEnabled) {
            return false;
        }
        int action = ev.getAction();
        // On cancel or up, end any drag and leave the events to the content.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            this.dragging = false;
            return false;
        } else if (action != MotionEvent.ACTION_DOWN && this.dragging) {
            return true;
        } else {
            boolean readyForPull;
            boolean isPullingDown;
            float y;
            float x;
            float diffY;
            float diffX;
            boolean isVerticalMove;
            boolean movingUp;
            switch (action) {
                // Down: the reference points reset only when a pull could start, but the down
                // scroll and Y are always recorded.
                case 0:
                    if (isReadyForPull() || isRefreshState()) {
                        this.lastMotionY = this.initialMotionY = ev.getY();
                        this.lastMotionX = this.initialMotionX = ev.getX();
                        this.dragging = false;
                    }
                    this.downScrollY = getScrollY();
                    this.downY = ev.getY();
                    break;
                case 2:
                    if (!this.initialized && isRefreshState()) {
                        return true;
                    }
                    isPullingDown = isRefreshState() && getScrollY() < 0;
                    readyForPull = isReadyForPull();
                    y = ev.getY();
                    x = ev.getX();
                    diffY = y - this.lastMotionY;
                    diffX = x - this.lastMotionX;
                    isVerticalMove = Math.abs(diffY) > Math.abs(diffX);
                    // The diffY >= 1 test accepts only downward moves, except while a refreshing
                    // header is still pulled out, where an upward move is claimed too.
                    if ((readyForPull || isPullingDown) && Math.abs(diffY) > this.touchSlop && isVerticalMove && (diffY >= 1.0f || isPullingDown)) {
                        this.lastMotionY = y;
                        this.lastMotionX = x;
                        this.dragging = true;
                    }
                    if (this.headerLayout.isShowBanner() && isVerticalMove) {
                        movingUp = this.downY - ev.getY() > 0.0f;
                        // Pushing up while the banner is partly visible drags the banner itself
                        if (readyForPull && movingUp && getScrollY() < 0) {
                            this.draggingBanner = true;
                            this.dragging = true;
                        }
                    }
                    return this.dragging;
            }
            return this.dragging;
        }
    }

    /**
     * False for content that does not implement Pull2RefreshChild, so for such content no pull can
     * begin from the idle state and only triggerRefresh starts a refresh.
     */
    public final boolean isReadyForPull() {
        if (this.contentView instanceof Pull2RefreshChild) {
            return ((Pull2RefreshChild) this.contentView).isReadyForPull();
        }
        return false;
    }

    private boolean isRefreshState() {
        return this.state == 3 || this.state == 4 || this.state == 5;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!this.pullEnabled) {
            return false;
        }
        if (!this.initialized && isRefreshState()) {
            return true;
        }
        // A down event on a screen edge is left unhandled.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        boolean handled = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    this.lastMotionY = this.initialMotionY = event.getY();
                    this.lastMotionX = this.initialMotionX = event.getX();
                    break;
                }
                // not ready for pull: the down event is not handled
            default:
                handled = false;
                break;
            // On release after a drag: beyond the threshold (state 2) a refresh starts, while
            // refreshing the layout scrolls back to 0, and otherwise the state resets to 0.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (this.dragging) {
                    this.dragging = false;
                    if (this.state == 2) {
                        this.autoRefresh = false;
                        setState(3, null);
                    } else if (isRefreshState()) {
                        smoothScrollTo(0);
                    } else {
                        setState(0, null);
                    }
                } else {
                    handled = false;
                }
                // A banner released while still within its own height snaps back to 0.
                if (this.draggingBanner) {
                    this.draggingBanner = false;
                    if (getScrollY() < 0 && Math.abs(getScrollY()) <= this.headerLayout.getBannerHeight()) {
                        smoothScrollTo(0);
                    }
                }
                break;
            // Move: the offset is the finger's distance from the down point divided by the
            // friction, added to downScrollY and capped at 0 so a pull never scrolls the content
            // up.
            case MotionEvent.ACTION_MOVE:
                if (this.dragging) {
                    this.lastMotionY = event.getY();
                    this.lastMotionX = event.getX();
                    int headerSize = getHeaderSize();
                    float currentScrollY = (float) getScrollY();
                    // resistance grows from 1.8 to 2.0 as the header is pulled out
                    float friction = 1.8f + Math.min((Math.abs(currentScrollY) - (float) this.headerLayout.getBannerHeight()) / (float) headerSize, 1.0f) * 0.20000005f;
                    float diff = this.initialMotionY - this.lastMotionY;
                    // Outside a refresh only downward finger travel (a negative diff) counts, e.g.
                    // 190 px down at friction 1.9 gives -100.
                    int round = Math.round((!isRefreshState() ? Math.min(diff, 0.0f) : diff) / friction);
                    scrollToClamped(Math.min(0, this.downScrollY + round), true);
                    if (round != 0) {
                        updateHeaderProgress();
                        if (!isRefreshState()) {
                            // The state follows the scroll read before this move: with header size
                            // 200, progress 0.5 and banner 0 the threshold is 100, so a scroll of
                            // -100 keeps state 1 and -101 moves to state 2.
                            int refreshThreshold = Math.round((float) headerSize * this.headerLayout.getRefreshProgress());
                            float pulledDistance = (float) this.headerLayout.getBannerHeight() + currentScrollY;
                            if (this.state != 1 && refreshThreshold >= Math.abs(pulledDistance)) {
                                setState(1, null);
                            } else if (this.state == 1 && refreshThreshold < Math.abs(pulledDistance)) {
                                setState(2, null);
                            }
                        }
                    }
                    handled = true;
                } else {
                    handled = false;
                }
                // A banner drag follows the finger one to one from downScrollY.
                if (this.draggingBanner) {
                    this.lastMotionY = event.getY();
                    float bannerDiff = this.initialMotionY - this.lastMotionY;
                    scrollTo(getScrollX(), (int) bannerDiff + this.downScrollY);
                    // Once pushed above 0 the banner drag ends, the layout scrolls back, and the
                    // content receives the gesture as a new down event.
                    if (getScrollY() > 0) {
                        this.draggingBanner = false;
                        if (getScrollY() != 0) {
                            smoothScrollTo(0);
                        }
                        // hand the gesture back to the content as a fresh down event
                        MotionEvent downEvent = MotionEvent.obtain(event);
                        downEvent.setAction(0);
                        super.dispatchTouchEvent(downEvent);
                        this.dragging = false;
                    }
                    // Reaching the full banner height also ends the banner drag.
                    if (getScrollY() <= -this.headerLayout.getBannerHeight()) {
                        this.draggingBanner = false;
                    }
                }
                break;
        }
        return handled;
    }

    /**
     * The state is stored first and its entry actions run after. The result is read only in state 5, as
     * a RefreshResult.
     */
    final void setState(int state, Object result) {
        this.state = state;
        switch (this.state) {
            // Reset: clears the header and scrolls either to show the whole banner or to 0.
            case 0:
                this.dragging = false;
                this.headerLayout.reset();
                if (this.headerLayout.isShowBanner()) {
                    boolean showBanner = true;
                    float pulledDistance = this.lastMotionY - this.initialMotionY;
                    if (this.state != 5) {
                        int halfBannerHeight = this.headerLayout.getBannerHeight() / 2;
                        // The banner stays shown unless the finger moved less than half the banner
                        // height while the scroll moved at least that much; e.g. banner 100,
                        // finger 30 down and scroll change 60 hide it.
                        if (!(pulledDistance >= (float) halfBannerHeight) && Math.abs(this.downScrollY - getScrollY()) >= halfBannerHeight) {
                            showBanner = false;
                        }
                    } else {
                        showBanner = false;
                    }
                    // A pending refresh flag overrides the banner snap: the layout goes to 0 and
                    // the flag is cleared.
                    if (showBanner && !this.refreshTriggered) {
                        this.draggingBanner = false;
                        smoothScrollTo(-this.headerLayout.getBannerHeight());
                    } else {
                        this.refreshTriggered = false;
                        smoothScrollTo(0);
                    }
                } else {
                    this.refreshTriggered = false;
                    smoothScrollTo(0);
                }
                // A banner staged by setBanner but not yet applied is swapped in 250 ms later by
                // BannerRunnable.
                if (this.headerLayout.isBannerViewChanged()) {
                    postDelayed(new BannerRunnable(this), 250);
                    return;
                }
                return;
            // Beyond the threshold: a refresh is flagged as due, and the flag stays set even if
            // the user pulls back into state 1.
            case 2:
                this.refreshTriggered = true;
                return;
            case 3:
                // If the header refuses the refresh level, the state drops to 0 without running
                // the reset actions, so the scroll is left where it was.
                if (!startRefresh(false)) {
                    this.state = 0;
                    return;
                }
                return;
            case 4:
                // A triggered refresh is always first-level.
                startRefresh(true);
                return;
            // Finish: the header is told the outcome, then a reset runs on the next queue turn if
            // immediate, or after 1000 ms; any earlier pending reset is dropped. A result that is
            // not a RefreshResult counts as a failure with the delayed reset.
            case 5:
                boolean success = false;
                boolean immediate = false;
                if (result instanceof RefreshResult) {
                    this.refreshTriggered = true;
                    success = ((RefreshResult) result).success;
                    immediate = ((RefreshResult) result).immediate;
                }
                if (this.headerLayout != null) {
                    this.headerLayout.completeRefresh(success);
                }
                removeCallbacks(this.resetRunnable);
                if (immediate) {
                    post(this.resetRunnable);
                    return;
                } else {
                    postDelayed(this.resetRunnable, 1000);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Returns false only when the level is neither 1 nor 2 and no first level is forced. First
     * level: the header shows refreshing, the callback is told, the header is held open at its
     * refresh area height and a 20 s timeout is re-armed. Second level: the callback is told and a
     * reset is posted at once.
     */
    private boolean startRefresh(boolean isFirstLevel) {
        boolean started = true;
        int refreshLevel = this.headerLayout.getRefreshLevel();
        if (refreshLevel == 1 || isFirstLevel) {
            this.headerLayout.refreshing();
            if (this.callback != null) {
                this.callback.onFirstLevelRefresh(this);
                // refreshReason is cleared only when a callback has received it.
                this.refreshReason = -1;
            }
            smoothScrollTo(-this.headerLayout.getRefreshAreaHeight());
            removeCallbacks(this.timeoutRunnable);
            postDelayed(this.timeoutRunnable, 20000);
        } else if (refreshLevel == 2) {
            if (this.callback != null) {
                this.callback.onSecondLevelRefresh(this);
            }
            removeCallbacks(this.resetRunnable);
            post(this.resetRunnable);
        } else {
            started = false;
        }
        return started;
    }

    /**
     * Does nothing unless refreshing; otherwise it always asks for an immediate reset after the
     * header completes.
     */
    public final void finishRefresh(boolean success) {
        if (isRefreshState()) {
            RefreshResult result = new RefreshResult();
            result.success = success;
            result.immediate = true;
            setState(5, result);
        }
    }

    /**
     * Replaces any running scroll and does nothing when already at endY or when scrolling is
     * disabled; the new scroller starts on the next turn of the message queue.
     */
    protected final void smoothScrollTo(int endY) {
        if (!this.smoothScrollDisabled) {
            cancelSmoothScroll();
            int scrollY = getScrollY();
            if (scrollY != endY) {
                this.smoothScroller = new SmoothScroller(scrollY, endY, 250L, null);
                long delay = 0L;
                if (delay > 0L) {
                    postDelayed(this.smoothScroller, delay);
                } else {
                    post(this.smoothScroller);
                }
            }
        }
    }

    /**
     * Clearing running stops a scroller that is already executing from reposting itself, and
     * removeCallbacks drops one that is still queued.
     */
    public final void cancelSmoothScroll() {
        if (this.smoothScroller != null) {
            this.smoothScroller.running = false;
            removeCallbacks(this.smoothScroller);
        }
    }

    /**
     * Progress counts only the header below the banner: scroll -150, banner 50 and header size 200
     * give |-100| / 200 = 0.5, and any scroll that leaves the banner partly hidden gives 0.
     */
    private void updateHeaderProgress() {
        if (this.headerLayout != null) {
            int visibleHeight = getScrollY() + this.headerLayout.getBannerHeight();
            float progress = (float) Math.abs(visibleHeight > 0 ? 0 : visibleHeight) / (float) getHeaderSize();
            this.headerLayout.updateProgress(progress);
        }
    }

    /**
     * Ignored while refreshing or dragging; otherwise a first-level refresh starts at once through
     * state 4.
     */
    public final void triggerRefresh(boolean autoRefresh, int refreshReason) {
        if (!isRefreshState() && !this.dragging) {
            this.autoRefresh = autoRefresh;
            this.refreshReason = refreshReason;
            setState(4, null);
        }
    }

    /**
     * With pull false the value is used as given; with pull true it is clamped to plus or minus
     * the limit, e.g. size 300, banner 100 and allowFullPull false give a limit of 146 + 100 =
     * 246.
     */
    private void scrollToClamped(int yScroll, boolean pull) {
        if (pull) {
            int abs = !this.allowFullPull ? ((int) (((float) getHeaderSize()) * 0.73f)) + this.headerLayout.getBannerHeight() : this.headerLayout.getSize();
            yScroll = Math.min(abs, Math.max(-abs, yScroll));
        }
        scrollTo(0, yScroll);
    }

    /**
     * Header height without the banner; it divides the friction and progress ratios, so it must be
     * positive for them to stay finite.
     */
    private int getHeaderSize() {
        return this.headerLayout.getSize() - this.headerLayout.getBannerHeight();
    }

    /**
     * The header is measured exactly getSize tall, while the wrapper takes the content's measured
     * size, so the header adds nothing to it.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.headerLayout.getView().measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(this.headerLayout.getSize(), View.MeasureSpec.EXACTLY));
        this.contentView.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(this.contentView.getMeasuredWidth(), this.contentView.getMeasuredHeight());
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The header sits entirely above the top edge, from -getSize to 0, and shows only as the
        // scroll goes negative.
        this.headerLayout.getView().layout(0, -this.headerLayout.getSize(), getWidth(), 0);
        this.contentView.layout(0, 0, getWidth(), getHeight());
    }

    /**
     * The banner is always staged, but swapped in now only if it changed and no refresh is
     * flagged; otherwise a later reset swaps it in through BannerRunnable.
     */
    public final void setBanner(View bannerView, int bannerHeight) {
        this.headerLayout.readySetBannerView(bannerView, bannerHeight);
        if (this.headerLayout.isBannerViewChanged() && !this.refreshTriggered) {
            this.headerLayout.setBannerView();
            smoothScrollTo(0);
        }
    }

    /**
     * Animates the wrapper's scroll from fromY to toY along the accelerate-decelerate curve, one
     * step per posted run.
     */
    final class SmoothScroller implements Runnable {
        private int currentY = -1;
        private long mStartTime = -1L;
        boolean running = true;
        private final int fromY;
        private final int toY;
        private final Interpolator mInterpolator;
        private final long mDuration;
        private OnSmoothScrollFinishedListener finishedListener;

        // The duration and listener arguments are not used: it always runs 250 ms without a listener
        public SmoothScroller(int fromY, int toY, long duration, OnSmoothScrollFinishedListener listener) {
            this.fromY = fromY;
            this.toY = toY;
            mInterpolator = AbstractPull2RefreshViewWrapper.this.scrollInterpolator;
            mDuration = 250L;
            finishedListener = null;
        }

        public final void run() {
            // The first run only records the start time, so movement begins on the second run.
            if (mStartTime == -1L) {
                mStartTime = System.currentTimeMillis();
            } else {
                // Elapsed time is scaled to 0..1000 of the 250 ms; e.g. from -200 to 0 at 125 ms:
                // 500 gives interpolation 0.5, delta -100 and scroll -100.
                long normalizedTime = Math.max(Math.min((System.currentTimeMillis() - mStartTime) * 1000L / mDuration, 1000L), 0L);
                float distance = fromY - toY;
                int delta = Math.round(mInterpolator.getInterpolation(normalizedTime / 1000.0f) * distance);
                currentY = fromY - delta;
                // Not clamped here, and the header progress follows each step.
                scrollToClamped(currentY, false);
                updateHeaderProgress();
            }
            // Reposts itself until toY is reached or the scroller is cancelled.
            if (running && toY != currentY) {
                AbstractPull2RefreshViewWrapper.this.post(this);
            } else if (finishedListener != null) {
                finishedListener.onSmoothScrollFinished();
            }
        }
    }

    interface OnSmoothScrollFinishedListener {
        void onSmoothScrollFinished();
    }

    /**
     * Carries the outcome from finishRefresh into state 5.
     */
    private static final class RefreshResult {
        boolean immediate;
        boolean success;
    }
}
