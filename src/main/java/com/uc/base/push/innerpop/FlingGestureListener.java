package com.uc.base.push.innerpop;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final InnerPopWindow owner;
    final int flingThreshold;

    FlingGestureListener(InnerPopWindow popWindow, int i) {
        this.owner = popWindow;
        this.flingThreshold = i;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        float abs = Math.abs(f);
        if (f2 < (-this.flingThreshold)) {
            InnerPopWindow.slideOut(this.owner, f2);
            return true;
        } else if (abs > this.flingThreshold) {
            return true;
        } else {
            return super.onFling(motionEvent, motionEvent2, f, f2);
        }
    }
}
