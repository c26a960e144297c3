/*
 * An upward fling faster than the threshold slides the popup out with the fling's speed. A
 * sideways fling past the threshold is consumed and does nothing.
 */
package com.uc.base.push.innerpop;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final InnerPopWindow owner;
    final int flingThreshold;

    FlingGestureListener(InnerPopWindow popWindow, int flingThreshold) {
        this.owner = popWindow;
        this.flingThreshold = flingThreshold;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        float abs = Math.abs(velocityX);
        // Upward velocity is negative in screen coordinates, so this tests for an upward fling,
        // and it is checked before the sideways case.
        if (velocityY < (-this.flingThreshold)) {
            // velocityY is negative here, for example -2000, so the panel height divided by it is
            // negative and slideOut uses its 200 ms floor.
            InnerPopWindow.slideOut(this.owner, velocityY);
            return true;
        } else if (abs > this.flingThreshold) {
            return true;
        } else {
            return super.onFling(motionEvent, motionEvent2, velocityX, velocityY);
        }
    }
}
