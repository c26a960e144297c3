/*
 * Returns true for every touch on the video view, so each touch is consumed and the view's own
 * onTouchEvent never runs.
 */
package com.uc.infoflow.business.userguide;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements android.view.View.OnTouchListener {
    final VideoWindow window;

    ConsumeTouchListener(VideoWindow videowindow) {
        window = videowindow;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        return true;
    }
}
