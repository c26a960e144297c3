/*
 * The owning window passes its touch, scroll, size and draw events to these methods.
 * onInterceptTouchEvent and onTouchEvent measure a drag from the down point and enter the dragging
 * state once a child allows it. While dragging, the window scrolls by a negative offset. On
 * release, release starts a Scroller that computeScroll steps through. At the end the helper
 * either posts WindowExitTask or returns to the default state, which puts the scroll back at 0.
 * While the window is offset, drawSwipeShadow paints the view that onGetViewBehind gives, along
 * with an edge shadow.
 */
package com.uc.framework;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Lets the user drag a window to the right (or, where a child allows it, down) to close it: the
 * window follows the finger with the one behind it drawn in the space it leaves, and on release
 * it either slides out and exits or springs back.
 */
public class WindowSwipeHelper {
    public static final int SWIPE_MODE_NONE = 0;
    public static final int SWIPE_MODE_HORIZONTAL = 1;
    public static final int SWIPE_MODE_VERTICAL = 2;

    /**
     * A child that scrolls sideways: the window is dragged only while it is at its left edge.
     */
    public interface IScrollable {
        boolean isLeftEdge();
    }

    /**
     * A child that lets the window be dragged down.
     */
    public interface IVerticalScrollable {
        boolean isVerticalScrollable();
    }

    /**
     * What the helper is doing: idle, following the finger, or settling after release.
     */
    public static final class State {
        /**
         * Only the three instances below are made; states are compared by identity, not by id.
         */
        final int id;

        State(int id) {
            this.id = id;
        }
    }

    private static final int SHADOW_WIDTH_DP = 12;
    private static final int SETTLE_DURATION = 250;

    public final UICallBacks callbacks;
    public final AbstractWindow swipeWindow;
    public final State defaultState = new State(0);
    public final State draggingState = new State(1);
    public final State settlingState = new State(2);
    /**
     * Starts idle; only switchState changes it.
     */
    private State state = this.defaultState;
    /**
     * Chosen when a drag starts and set back to NONE only on return to the default state, so it
     * stays set through settling.
     */
    public int swipeMode = SWIPE_MODE_NONE;
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private boolean exiting;
    private boolean blocked;
    private final GradientDrawable shadow;

    public WindowSwipeHelper(AbstractWindow window, UICallBacks callbacks) {
        this.swipeWindow = window;
        this.callbacks = callbacks;
        this.scroller = new Scroller(window.getContext());
        ViewConfiguration configuration = ViewConfiguration.get(window.getContext());
        this.touchSlop = configuration.getScaledTouchSlop();
        // Eight times the platform fling speed, so only a quick flick closes the window; a scaled
        // value of 50 px/s gives 400 px/s.
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
        // RIGHT_LEFT puts the first colour at the right edge, next to the window, and fades to the
        // second towards the left.
        this.shadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{0x33000000, 0x00000000});
    }

    public final int getSwipeMode() {
        return this.swipeMode;
    }

    /**
     * Entering the default state resets everything the drag changed: the mode, the exit flag, any
     * unfinished scroll and the window's offset.
     */
    public final void switchState(State newState) {
        this.state = newState;
        if (newState == this.defaultState) {
            this.swipeMode = SWIPE_MODE_NONE;
            this.exiting = false;
            if (!this.scroller.isFinished()) {
                this.scroller.abortAnimation();
            }
            this.swipeWindow.scrollTo(0, 0);
        }
    }

    public final boolean isSwiping() {
        return this.state != this.defaultState;
    }

    /**
     * Draws the window behind in the space the dragged window has left, with a shadow along the
     * dragged window's edge.
     */
    public final void drawSwipeShadow(Canvas canvas, Rect clipRect) {
        int scrollX = this.swipeWindow.getScrollX();
        int scrollY = this.swipeWindow.getScrollY();
        // At rest nothing shows behind the window, so nothing is drawn.
        if (scrollX == 0 && scrollY == 0) {
            return;
        }
        drawBehind(canvas, clipRect);
        // A negative scrollX means the content is moved right. The bounds -shadowWidth to 0 lie
        // just left of the content's edge; 12 dp at density 3 gives a 36 px strip.
        if (scrollX < 0) {
            int shadowWidth = (int) (SHADOW_WIDTH_DP * this.swipeWindow.getResources().getDisplayMetrics().density);
            this.shadow.setBounds(-shadowWidth, scrollY, 0, scrollY + this.swipeWindow.getHeight());
            this.shadow.draw(canvas);
        }
    }

    /**
     * Draws the view behind the window where the screen shows it, not moved with the window.
     */
    public void drawBehind(Canvas canvas, Rect clipRect) {
        View behind = this.callbacks == null ? null : this.callbacks.onGetViewBehind(this.swipeWindow);
        if (behind == null) {
            return;
        }
        canvas.save();
        // The window's canvas is already shifted by minus its scroll, so translating by the scroll
        // puts the view behind at its fixed place on screen.
        canvas.translate(this.swipeWindow.getScrollX(), this.swipeWindow.getScrollY());
        behind.draw(canvas);
        canvas.restore();
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch during settling is taken from the children, so they cannot react
                // while the window is still moving.
                if (this.state == this.settlingState) {
                    return true;
                }
                this.downX = event.getX();
                this.downY = event.getY();
                // Each new touch may be judged afresh; a block lasts only until the next down.
                this.blocked = false;
                trackVelocity(event, true);
                return false;
            case MotionEvent.ACTION_MOVE: {
                // A gesture already refused for a child is not looked at again until the next
                // down.
                if (this.blocked) {
                    return false;
                }
                trackVelocity(event, false);
                float dx = event.getX() - this.downX;
                float dy = event.getY() - this.downY;
                // Only rightward moves count, and they must clearly beat the vertical ones: with a
                // slop of 24, dx 60 and dy 20 passes because 60 > 40, while dx 60 and dy 40 does
                // not.
                if (dx > this.touchSlop && dx > Math.abs(dy) * 2) {
                    // The hit test uses the down point, where the gesture began, not the current
                    // one.
                    if (!childAllows((int) this.downX, (int) this.downY, false)) {
                        this.blocked = true;
                        return false;
                    }
                    startDrag(SWIPE_MODE_HORIZONTAL, event);
                    return true;
                }
                // Only downward moves count here, with the same two-to-one rule.
                if (dy > this.touchSlop && dy > Math.abs(dx) * 2) {
                    if (childAllows((int) this.downX, (int) this.downY, true)) {
                        startDrag(SWIPE_MODE_VERTICAL, event);
                        return true;
                    }
                    this.blocked = true;
                }
                return false;
            }
            default:
                return false;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (this.state != this.draggingState) {
            // A touch that reaches the window itself may start a drag too.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // Records the down point and resets the block, and returns true so that the later
                // moves of the gesture also come here.
                onInterceptTouchEvent(event);
                return true;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && onInterceptTouchEvent(event)) {
                return true;
            }
            // While settling, the rest of the gesture is consumed except the up; when idle, it is
            // not.
            return event.getActionMasked() != MotionEvent.ACTION_UP && this.state == this.settlingState;
        }
        trackVelocity(event, false);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (this.swipeMode == SWIPE_MODE_HORIZONTAL) {
                    // The offset is clamped at 0, so the window never moves left or up from its
                    // place: down at x 100 and now at x 400 gives scrollTo(-300, 0).
                    this.swipeWindow.scrollTo(-(int) Math.max(0f, event.getX() - this.downX), 0);
                } else {
                    this.swipeWindow.scrollTo(0, -(int) Math.max(0f, event.getY() - this.downY));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel counts as not lifted, so it always springs back and never closes the
                // window.
                release(event.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            default:
                return true;
        }
    }

    private void startDrag(int mode, MotionEvent event) {
        this.swipeMode = mode;
        // The drag is measured from where it started, so the window does not jump by the slop
        // distance.
        this.downX = event.getX();
        this.downY = event.getY();
        switchState(this.draggingState);
        // Stops the parent from taking the rest of the gesture once a drag has started.
        if (this.swipeWindow.getParent() != null) {
            this.swipeWindow.getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void release(boolean lifted) {
        boolean horizontal = this.swipeMode == SWIPE_MODE_HORIZONTAL;
        // The distance dragged, as a positive number, since dragging scrolls the window by a
        // negative amount.
        int offset = horizontal ? -this.swipeWindow.getScrollX() : -this.swipeWindow.getScrollY();
        int size = horizontal ? this.swipeWindow.getWidth() : this.swipeWindow.getHeight();
        float velocity = 0f;
        if (this.velocityTracker != null) {
            // The 1000 argument gives pixels per second, the same unit as minFlingVelocity. The
            // tracker is recycled, so the next down obtains a fresh one.
            this.velocityTracker.computeCurrentVelocity(1000);
            velocity = horizontal ? this.velocityTracker.getXVelocity() : this.velocityTracker.getYVelocity();
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
        // Past a third of the window, or flung away, the window goes; else it comes back.
        this.exiting = lifted && (offset > size / 3 || velocity > this.minFlingVelocity);
        // size / 3 is integer division: at a width of 1080, an offset of 400 passes 360 and exits,
        // while 200 exits only with a velocity above minFlingVelocity.
        int target = this.exiting ? size : 0;
        switchState(this.settlingState);
        if (horizontal) {
            // Starts from the current scroll and moves by offset - target: offset 400 and size
            // 1080 go from -400 by -680 to -1080, fully off to the right, while a spring back ends
            // at 0.
            this.scroller.startScroll(-offset, 0, offset - target, 0, SETTLE_DURATION);
        } else {
            this.scroller.startScroll(0, -offset, 0, offset - target, SETTLE_DURATION);
        }
        this.swipeWindow.invalidate();
    }

    public void computeScroll() {
        if (this.state != this.settlingState) {
            return;
        }
        if (this.scroller.computeScrollOffset()) {
            this.swipeWindow.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            // Asks for another frame, so the next draw calls this method again until the scroller
            // is done.
            this.swipeWindow.postInvalidate();
            return;
        }
        if (this.exiting) {
            // Cleared before the post, so a later call cannot post the exit task twice.
            this.exiting = false;
            this.swipeWindow.post(new WindowExitTask(this));
        } else {
            switchState(this.defaultState);
        }
    }

    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The window behind and the shadow are drawn by this window, so they move with each step.
        this.swipeWindow.invalidate();
    }

    /**
     * A new size ends any drag, since its offsets no longer fit.
     */
    public void onWindowSizeChanged(int w, int h) {
        if (this.state != this.defaultState) {
            switchState(this.defaultState);
        }
    }

    private void trackVelocity(MotionEvent event, boolean reset) {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        } else if (reset) {
            // A new down starts a new gesture, so samples from the previous one are dropped.
            this.velocityTracker.clear();
        }
        this.velocityTracker.addMovement(event);
    }

    /**
     * Whether the children under the touch let the window be dragged: sideways only if every
     * {@link IScrollable} there is at its left edge, down only if one {@link IVerticalScrollable}
     * there allows it.
     */
    private boolean childAllows(int x, int y, boolean vertical) {
        return vertical ? findVertical(this.swipeWindow, x, y) : leftEdge(this.swipeWindow, x, y);
    }

    private static boolean leftEdge(View view, int x, int y) {
        if (view instanceof IScrollable && !((IScrollable) view).isLeftEdge()) {
            return false;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are walked from the last drawn, the top-most, downward, and hidden ones are
            // skipped.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != View.VISIBLE) {
                    continue;
                }
                // Puts the point in the child's coordinates: x 50, a group scrollX of 0 and a
                // child left of 30 give 20.
                int cx = x + group.getScrollX() - child.getLeft();
                int cy = y + group.getScrollY() - child.getTop();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight() && !leftEdge(child, cx, cy)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean findVertical(View view, int x, int y) {
        if (view instanceof IVerticalScrollable && ((IVerticalScrollable) view).isVerticalScrollable()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != View.VISIBLE) {
                    continue;
                }
                int cx = x + group.getScrollX() - child.getLeft();
                int cy = y + group.getScrollY() - child.getTop();
                // Any one child under the point that allows it is enough to succeed, unlike
                // leftEdge, where any one child can refuse.
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight() && findVertical(child, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }
}
