/*
 * InnerPopWindow's constructor wires this to a detector whose listener is FlingGestureListener, so
 * fling handling happens inside onTouchEvent here.
 */
package com.uc.base.push.innerpop;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Sends every touch on the popup view to the gesture detector. The detector's return value decides
 * whether the touch counts as consumed.
 */
final class PanelTouchListener implements View.OnTouchListener {
    final GestureDetector gestureDetector;
    final InnerPopWindow owner;

    PanelTouchListener(InnerPopWindow popWindow, GestureDetector gestureDetector) {
        this.owner = popWindow;
        this.gestureDetector = gestureDetector;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // When the detector reports false, View falls through to its own onTouchEvent, so taps
        // still reach the panel's click listener; a consumed fling stops there.
        return this.gestureDetector.onTouchEvent(motionEvent);
    }
}
