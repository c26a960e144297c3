/*
 * Tap listener for a picture page. A confirmed single tap sends action 292 to the page's observer
 * when it has one. Every callback returns false, so no tap is reported as handled.
 */
package com.uc.infoflow.business.picview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class PicViewGestureListener implements GestureDetector.OnDoubleTapListener {

    final PicViewPage owner;

    PicViewGestureListener(PicViewPage page) {
        owner = page;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        if (owner.uiObserver != null) {
            owner.uiObserver.handleAction(292, null, null);
        }
        return false;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
