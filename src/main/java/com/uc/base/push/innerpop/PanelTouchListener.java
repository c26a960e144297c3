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
    final InnerPopController2 owner;

    PanelTouchListener(InnerPopController2 innerPopController2, GestureDetector gestureDetector) {
        this.owner = innerPopController2;
        this.gestureDetector = gestureDetector;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return this.gestureDetector.onTouchEvent(motionEvent);
    }
}
