/*
 * Records where a touch starts and, on release, the vertical drag distance that
 * ListScrollForwarder reads, then feeds every event to the gesture detector, whose result decides
 * whether the event is consumed.
 */
package com.uc.infoflow.channel.widget.listwidget;

import android.view.MotionEvent;
import android.view.View;

final class FlingTouchListener implements View.OnTouchListener {
    final FlingListView listView;

    FlingTouchListener(FlingListView flingListView) {
        this.listView = flingListView;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.listView.touchDownY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                this.listView.dragDistance = motionEvent.getY() - this.listView.touchDownY;
                break;
        }
        return this.listView.mGestureDetector.onTouchEvent(motionEvent);
    }
}
