/*
 * Gives the login text a pressed state: a touch down sets the view to half alpha, and
 * LoginAnimator.fadeInView restores it when the touch is released or cancelled.
 */
package com.uc.infoflow.business.account.personal;

import android.view.MotionEvent;
import android.view.View;

import com.uc.base.util.temp.ViewHelper;

/**
 * Dims the login text while it is pressed and fades it back when the touch ends.
 */
final class LoginTextTouchListener implements View.OnTouchListener {
    final PersonalCenterView owner;

    LoginTextTouchListener(PersonalCenterView personalCenterView) {
        owner = personalCenterView;
    }

    /**
     * Returns false so that the click listener still gets the touch.
     */
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // ACTION_MOVE and every other action leave the alpha alone, so dragging off the view keeps
        // it dimmed until the up or cancel event arrives.
        if (action == MotionEvent.ACTION_DOWN) {
            ViewHelper.setAlpha(view, 0.5f);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            LoginAnimator.fadeInView(view);
        }
        return false;
    }
}
