/*
 * Holds swipe-tracking state for a wrapped view: the down point, the last y, the locked direction,
 * a velocity tracker, enabled and swiping flags, and a close listener. Direction starts as NONE.
 */
package com.uc.infoflow.business.audios.playing;

import android.view.VelocityTracker;
import android.view.View;

public final class SwipeTopToBottomWrapper {
    OnLayoutCloseListener closeListener;
    Direction direction = Direction.NONE;
    int downX;
    int downY;
    boolean enabled = true;
    int lastY;
    boolean swiping;
    VelocityTracker velocityTracker;
    final View view;

    public SwipeTopToBottomWrapper(View view) {
        this.view = view;
    }

    enum Direction {
        UP_DOWN,
        LEFT_RIGHT,
        NONE
    }

    public interface OnLayoutCloseListener {
        void OnLayoutClosed();

        void onScroll(int i, float f);
    }
}
