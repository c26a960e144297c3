/*
 * Forwards the end of ArAnimHelper's fade animation to the helper's callback, if one is set.
 */
package com.uc.infoflow.business.game.ar.game.cover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * ArAnimHelper's fade listener: tells the callback the fade animation ended. Mode 0 (the
 * default) is taken as the splash fade.
 */
final class FadeAnimatorListener extends AnimatorListenerAdapter {
    final ArAnimHelper helper;

    FadeAnimatorListener(ArAnimHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (helper.callback != null) {
            // Reads mode only when the animation ends. For example, mode 0 passes true and mode 1
            // passes false.
            helper.callback.onAnimationEnd(helper.mode == 0);
        }
    }
}
