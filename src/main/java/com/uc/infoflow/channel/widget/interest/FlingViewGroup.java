/*
 * Horizontal scroll container: subclasses own the content and report its offset and size, and this
 * base class turns touch input into drags, flings and edge bounce-backs. dispatchTouchEvent
 * records every event in a VelocityTracker and cancels any bounce on a new press. onTouchEvent
 * moves touchState between idle (-1), pressed (0), dragging (1) and flinging (2), and slows drags
 * past either edge. On a fast release FlingRunnable posts itself each frame and applies the
 * scroller's position changes through scrollByDelta. When a drag is released or a fling stops past
 * an edge, settleOverscroll animates the offset back through FlingUpdateListener and scrollTo.
 */
package com.uc.infoflow.channel.widget.interest;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.uc.framework.ui.widget.listview.FlingScroller;

public abstract class FlingViewGroup extends ViewGroup
{
    /**
     * Distance in raw pixels, 128 by default, that content can be pulled past an edge before drag
     * resistance stops it; it also scales bounce-back durations.
     */
    int overscrollRange;
    FlingRunnable flingRunnable;
    protected VelocityTracker velocityTracker;
    private ValueAnimator scrollAnimator;
    /**
     * -1 idle, 0 pressed within touch slop, 1 dragging, 2 flinging; FlingRunnable keeps running
     * only while this stays 2.
     */
    private int touchState;
    private int touchDownX;
    /**
     * Last x applied to the content; after resistance it can lag the finger's real x.
     */
    private int lastTouchX;
    int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    public FlingViewGroup(Context context)
    {
        super(context);
        touchState = -1;
        overscrollRange = 128;
        ViewConfiguration viewconfiguration = ViewConfiguration.get(getContext());
        touchSlop = viewconfiguration.getScaledTouchSlop();
        minFlingVelocity = viewconfiguration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = viewconfiguration.getScaledMaximumFlingVelocity();
    }

    /**
     * Starts a bounce-back when content sits past an edge and reports whether it did. A positive
     * offset returns to 0, and an end short of the right edge returns to getWidth() - contentSize.
     * For example width 1080, content 1500 and offset -500 give an end of 1000 and a target of
     * -420.
     */
    private boolean settleOverscroll()
    {
        boolean settling = true;
        int contentSize = getContentSize();
        int scrollOffset = getScrollOffset();
        if (scrollOffset > 0)
            animateTo(0);
        else if (contentSize + scrollOffset < getWidth())
            animateTo(getWidth() - contentSize);
        else
            settling = false;
        return settling;
    }

    private void animateTo(int target)
    {
        // A running bounce is cancelled first so it stops writing offsets through scrollTo; the
        // animator and its listener are created once and reused.
        cancelScrollAnimation();
        if (scrollAnimator == null)
        {
            scrollAnimator = new ValueAnimator();
            scrollAnimator.addUpdateListener(new FlingUpdateListener(this));
        }
        scrollAnimator.setIntValues(new int[] {
            getScrollOffset(), target
        });
        // The duration is 400 ms per overscrollRange of travel, held between 200 and 400 ms: with
        // range 128 a 96 px return takes 300 ms, 40 px takes 200 ms and 300 px takes 400 ms.
        long duration = (long)Math.max(200F, Math.min(400L, 400F * ((float)Math.abs(getScrollOffset() - target) / (float)overscrollRange)));
        scrollAnimator.setDuration(duration);
        scrollAnimator.setInterpolator(new DecelerateInterpolator());
        scrollAnimator.start();
    }

    private void cancelScrollAnimation()
    {
        if (scrollAnimator != null && scrollAnimator.isRunning())
            scrollAnimator.cancel();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionevent)
    {
        boolean gestureEnded = false;
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        // Every event passes through here before any child sees it, so the velocity covers the
        // whole gesture.
        velocityTracker.addMovement(motionevent);
        switch (motionevent.getAction())
        {
        case MotionEvent.ACTION_MOVE:
        default:
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            gestureEnded = true;
        	break;
        case MotionEvent.ACTION_DOWN:
            // A new press stops any bounce-back so the finger takes over the offset.
            cancelScrollAnimation();
        }
        // The tracker is recycled only after super dispatch, because onTouchEvent reads it while
        // handling ACTION_UP; recycling it first would leave that read with null.
        boolean prev = super.dispatchTouchEvent(motionevent);
        if (gestureEnded && velocityTracker != null)
        {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        return prev;
    }

    /**
     * Offset 0 puts the content's start at the left edge. A positive offset means the content is
     * pulled past that edge, and offset + contentSize < getWidth() means its end falls short of
     * the right edge.
     */
    protected abstract int getContentSize();

    protected abstract int getScrollOffset();

    protected abstract void scrollTo(int offset);

    protected abstract void scrollByDelta(int delta);

    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        int i = motionevent.getAction();
        int x = (int)motionevent.getX();
        switch (i)
        {
        // A press during a fling goes straight to dragging, with no slop check, and that change of
        // state makes FlingRunnable stop on its next frame.
        case 0:
            if (touchState != 2)
                touchState = 0;
            else
                touchState = 1;
            touchDownX = x;
            lastTouchX = touchDownX;
            break;

        default:
            break;

        case 1:
            switch (touchState)
            {
            case 1:
                // The velocity is in pixels per second, capped at maxFlingVelocity. Its sign is
                // reversed for FlingRunnable.start, because run applies the previous scroller
                // position minus the current one.
                VelocityTracker velocitytracker = velocityTracker;
                velocitytracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int)velocitytracker.getXVelocity();
                // Above minFlingVelocity, a release past an edge bounces back instead of flinging,
                // and otherwise a fling starts in state 2. A slower release settles any overscroll
                // and goes idle only if nothing was past an edge.
                if (Math.abs(velocity) > minFlingVelocity)
                {
                    if (!settleOverscroll())
                    {
                        if (flingRunnable == null)
                            flingRunnable = new FlingRunnable();
                    	flingRunnable.start(-velocity);
                        touchState = 2;
                    }
                } else if (!settleOverscroll())
                    touchState = -1;
                break;

            case 0:
                touchState = -1;
                break;
            }
            setPressed(false);
            break;

        case 2:
            // Resist the drag in proportion to how far the content is pulled past an edge
            if (lastTouchX == 0x80000000)
            {
                i = x;
            } else
            {
                int offset = getScrollOffset();
                int end = getScrollOffset() + getContentSize();
                int width = getWidth();
                double d;
                if (offset > 0)
                    d = (double)offset / (double)overscrollRange;
                else if (end < width)
                    d = (double)(width - end) / (double)overscrollRange;
                else
                    d = 0.0D;
                if (d == 0.0D)
                {
                    i = x;
                } else
                {
                    // Example with range 128 and content pulled 64 px past an edge: d = 0.5 and
                    // resistance 0.5, so a 20 px finger move yields round(0.25 × 20) = 5 px in the
                    // finger's direction. At d ≥ 1 the move yields 0.
                    double resistance = 1.0D - Math.min(1.0D, d);
                    int resistedDelta = (int)Math.round(resistance * resistance * (double)Math.abs(x - lastTouchX));
                    i = (x < lastTouchX ? -resistedDelta : resistedDelta) + lastTouchX;
                }
            }
            switch (touchState)
            {
            case 0:
                // Nothing scrolls inside touchSlop. lastTouchX stays at the down point, so the
                // first move after dragging starts also applies the distance covered inside the
                // slop.
                if (Math.abs(x - touchDownX) > touchSlop)
                {
                    touchState = 1;
                    setPressed(false);
                }
                return true;

            case 1:
                if (i != lastTouchX)
                {
                    scrollByDelta(i - lastTouchX);
                    // Storing the resisted position rather than x means any distance held back by
                    // resistance is counted again on later moves.
                    lastTouchX = i;
                }
                return true;

            default:
                break;
            }
            break;

        // ACTION_CANCEL goes idle without flinging or settling any overscroll.
        case 3:
            touchState = -1;
            setPressed(false);
            break;
        }
        return true;
    }

    protected final class FlingRunnable
        implements Runnable
    {
        int limit;
        boolean running;
        float flingScale;
        float edgeScale;
        int maxDistance;
        FlingScroller scroller;

        // Starts a horizontal fling with the given velocity and posts this runnable to follow it
        final void start(int velocity)
        {
            // run applies only the differences between successive positions, so the start value
            // only sets the origin: positive velocities count from 0 and negative ones from
            // Integer.MAX_VALUE.
            int startX = velocity < 0 ? Integer.MAX_VALUE : 0;
            limit = startX;
            int speed = (int)((float)Math.abs(velocity) * flingScale);
            // Speeds below maxDistance are boosted by edgeScale and capped at it, so 300 becomes
            // 480 and 400 becomes 640, then 500. Speeds of 500 or more pass unchanged to the
            // min/max fling clamps.
            if (speed < maxDistance)
            {
                speed = (int)((float)speed * edgeScale);
                if (speed > maxDistance)
                    speed = maxDistance;
            }
            // speed is non-negative here. Each clamp takes its sign from velocity, and the last
            // branch negates when velocity ≤ 0 and no clamp applied.
            if (minFlingVelocity > 0 && speed < minFlingVelocity)
                speed = velocity > 0 ? minFlingVelocity : -minFlingVelocity;
            else if (maxFlingVelocity > 0 && speed > maxFlingVelocity)
                speed = velocity > 0 ? maxFlingVelocity : -maxFlingVelocity;
            else if (velocity <= 0)
                speed = -speed;
            scroller.fling(startX, 0, speed, 0);
            post(this);
            running = true;
        }

        @Override
        public final void run()
        {
            // A new press (state 1) or a cancel (state -1) ends the fling without another scroll
            // or a settle.
            if (touchState != 2)
            {
                running = false;
                return;
            }
            
            FlingScroller scroller = this.scroller;
            boolean scrolling = scroller.computeScrollOffset();
            int position = FlingScroller.AxisScroller.getCurrentPosition(scroller.scrollerX);
            // Previous minus current scroller position, which is already the delta that
            // scrollByDelta expects.
            int step = limit - position;
            // Slow the fling down once the content runs past an edge
            int scrollOffset = getScrollOffset();
            float overscroll;
            // A positive step pushes content further past the left edge, so only a positive offset
            // is checked; otherwise only the right edge is checked.
            if (step > 0)
            {
            	overscroll = scrollOffset > 0 ? (float)scrollOffset / (float)overscrollRange : 0.0F;
            } else
            {
                int contentEnd = scrollOffset + getContentSize();
                int width = getWidth();
            	overscroll = contentEnd < width ? (float)(width - contentEnd) / (float)overscrollRange : 0.0F;
            }
            int dampedStep = step;
            if (overscroll != 0.0F)
            {
                // The step is scaled by 1 - overscroll. For example, overscroll = 0.5 turns a step of 20 into 10.
                // When overscroll is above 0.7, or the step rounds to ±1, the step becomes 0.
                float factor = 1.0F - overscroll;
                dampedStep = Math.round((float)step * factor);
                if (factor < 0.3F || Math.abs(dampedStep) == 1)
                    dampedStep = 0;
            }
            // The fling stops once damping cuts a nonzero step to 0, even if the scroller has
            // distance left; a zero step from the scroller alone does not stop it.
            boolean more = step != 0 && dampedStep == 0 ? false : scrolling;
            scrollByDelta(dampedStep);
            if (more)
            {
                invalidate();
                limit = position;
                post(this);
            } else
            {
                // On stop the scroller is forced to finish and any remaining overscroll is
                // animated back.
                running = false;
                touchState = -1;
                this.scroller.forceFinished(true);
                settleOverscroll();
            }
        }

        public FlingRunnable()
        {
	        super();
            // flingScale 1 leaves velocity unchanged, edgeScale 1.6 boosts slow flings,
            // maxDistance 500 caps the boosted speed, and scroller friction is 60% of the platform
            // scroll friction.
            flingScale = 1.0F;
            edgeScale = 1.6F;
            maxDistance = 500;
            scroller = new FlingScroller(getContext());
            scroller.setFriction(0.6F * ViewConfiguration.getScrollFriction());
        }
    }
}
