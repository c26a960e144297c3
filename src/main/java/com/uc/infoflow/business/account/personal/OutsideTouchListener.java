package com.uc.infoflow.business.account.personal;

import android.view.MotionEvent;
import android.view.View;

final class OutsideTouchListener implements View.OnTouchListener {
    final PersonalCenterView owner;

    OutsideTouchListener(PersonalCenterView personalCenterView) {
        owner = personalCenterView;
    }

    /**
     * Fires only on ACTION_UP outside the view's bounds. Returning false lets the view's click
     * listener still handle the touch.
     */
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && (motionEvent.getX() > ((float) view.getWidth()) || motionEvent.getY() > ((float) view.getHeight()) || motionEvent.getX() < 0.0f || motionEvent.getY() < 0.0f)) {
            LoginAnimator.fadeInView(view);
        }
        return false;
    }
}
