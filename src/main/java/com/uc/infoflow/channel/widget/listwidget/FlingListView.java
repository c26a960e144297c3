/*
 * Makes the list settle so one item sits at the top after each drag or fling. Touches pass through
 * FlingTouchListener to a GestureDetector whose fling callback calls snapToItem with the fling
 * velocity. Drags that stop without a fling are caught by ListScrollForwarder, which calls
 * snapToItem with a fixed velocity of ±1000. snapToItem picks the target item, measures the pixel
 * distance to it and posts a SmoothScrollRunnable.
 */
package com.uc.infoflow.channel.widget.listwidget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.uc.base.util.temp.Utilities;
import com.uc.infoflow.base.params.IUiObserver;

public final class FlingListView extends InfoFlowListView implements AbsListView.OnScrollListener {
    int mCurrentPosition;
    GestureDetector mGestureDetector;
    private GestureDetector.OnGestureListener gestureListener = new FlingGestureListener();
    /**
     * Set by ListScrollForwarder when a touch scroll turns into a fling, so the following idle
     * state does not snap a second time.
     */
    boolean flingHandled;
    float touchDownY;
    /**
     * Holds the caller's listener, because the list's own scroll listener slot holds
     * ListScrollForwarder, which calls back into onScrollStateChanged and onScroll below.
     */
    private OnScrollListener scrollListener;
    /**
     * Finger travel from down to up in pixels, positive when the finger moved down.
     */
    float dragDistance;
    boolean touchScrolling;

    /**
     * Picks the item to settle on from the fling direction and smoothly scrolls it to the top.
     */
    static void snapToItem(FlingListView listView, float velocity) {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        View firstView = listView.getViewAt(firstVisiblePosition);
        if (velocity <= 0.0f) {
            // Integer math: with height 1000, a bottom under 800 means more than a fifth has
            // scrolled off, so the next item is chosen if one exists.
            if (firstView != null && firstView.getBottom() < firstView.getHeight() * 4 / 5
                    && firstVisiblePosition + 1 < listView.getAdapter().getCount()) {
                firstVisiblePosition++;
                listView.mCurrentPosition = firstVisiblePosition;
            } else {
                listView.mCurrentPosition = firstVisiblePosition;
            }
        } else if (firstView != null && firstView.getBottom() > firstView.getHeight() * 1 / 5
                || firstVisiblePosition + 1 >= listView.getCount()) {
            listView.mCurrentPosition = firstVisiblePosition;
        } else {
            firstVisiblePosition++;
            listView.mCurrentPosition = firstVisiblePosition;
        }
        int targetPosition = listView.mCurrentPosition;
        int firstPosition = listView.getFirstVisiblePosition();
        View firstChild = listView.getViewAt(firstPosition);
        int distance;
        if (firstChild == null) {
            distance = 0;
        } else {
            // With a child height of 1000 and a y offset of -300, advancing one item gives a
            // distance of 700 and staying gives -300.
            int top = Utilities.getRelativeLocation(firstChild, listView)[1];
            View currentFirstView = listView.getViewAt(listView.getFirstVisiblePosition());
            View childAt = listView.getChildAt(0);
            distance = (childAt != null ? childAt.getHeight() : currentFirstView.getHeight())
                    * (targetPosition - firstPosition) + top;
        }
        if (distance != 0) {
            // The scaled velocity is clamped to at least 1000 px/s in its own sign; for example
            // -2000 becomes -600, clamped to -1000, so 700 px takes 700 ms.
            float scaledVelocity = 0.3f * velocity;
            float speed;
            if (scaledVelocity <= 0.0f) {
                speed = Math.min(scaledVelocity, -1000.0f);
            } else {
                speed = Math.max(scaledVelocity, 1000.0f);
            }
            int duration = (int) Math.abs(distance / (speed == 0.0f ? 1000.0f : speed) * 1000.0f);
            listView.post(new SmoothScrollRunnable(listView, distance, duration));
        }
    }

    public FlingListView(Context context, IUiObserver iUiObserver) {
        super(context, iUiObserver);
        this.mGestureDetector = new GestureDetector(getContext(), this.gestureListener);
        setOnTouchListener(new FlingTouchListener(this));
        super.setOnScrollListener(new ListScrollForwarder(this));
    }

    public final void setOnScrollListener(OnScrollListener onScrollListener) {
        this.scrollListener = onScrollListener;
    }

    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (this.scrollListener != null) {
            this.scrollListener.onScrollStateChanged(absListView, scrollState);
        }
    }

    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.scrollListener != null) {
            this.scrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Visible positions map to existing children; other positions get a fresh adapter view with no
     * convert view, used here only for its height.
     */
    final View getViewAt(int i) {
        int firstVisiblePosition = getFirstVisiblePosition();
        int lastVisiblePosition = (getChildCount() + firstVisiblePosition) - 1;
        if (i < firstVisiblePosition || i > lastVisiblePosition) {
            return getAdapter().getView(i, null, this);
        }
        return getChildAt(i - firstVisiblePosition);
    }

    private final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
        public final boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
            FlingListView.snapToItem(FlingListView.this, velocityY);
            return true;
        }
    }
}
