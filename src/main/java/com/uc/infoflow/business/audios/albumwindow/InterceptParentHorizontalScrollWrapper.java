/*
 * Each gesture starts at ACTION_DOWN, which records the start point and clears the flag. The first
 * qualifying ACTION_MOVE asks the parents to stop intercepting and sets disallowed, so later moves
 * skip the test. ACTION_UP or ACTION_CANCEL undo the request only if it was made, and the false
 * return leaves the wrapped view's normal dispatch in charge.
 */
package com.uc.infoflow.business.audios.albumwindow;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * Lets a view scroll sideways inside a parent that scrolls or pages: once a move is more
 * horizontal than vertical, the parents are told not to take the touch until the finger lifts.
 * The view calls dispatchTouchEvent from its own dispatchTouchEvent; it never consumes the event.
 */
public final class InterceptParentHorizontalScrollWrapper {
    private final View view;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean disallowed;

    public InterceptParentHorizontalScrollWrapper(View view) {
        this.view = view;
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
                this.disallowed = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!this.disallowed) {
                    float dx = Math.abs(motionEvent.getX() - this.downX);
                    float dy = Math.abs(motionEvent.getY() - this.downY);
                    // Example with a slop of 16 px: a move of 20 px across and 10 px down claims
                    // the gesture; 20 across and 25 down does not; 12 across never passes the
                    // slop.
                    if (dx > this.touchSlop && dx > dy) {
                        setParentIntercept(false);
                        this.disallowed = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.disallowed) {
                    setParentIntercept(true);
                    this.disallowed = false;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void setParentIntercept(boolean allowed) {
        ViewParent parent = this.view.getParent();
        if (parent != null) {
            // Only the direct parent is called, and a ViewGroup passes the request on to its own
            // parents. The negation turns allowed into the disallow flag.
            parent.requestDisallowInterceptTouchEvent(!allowed);
        }
    }
}
