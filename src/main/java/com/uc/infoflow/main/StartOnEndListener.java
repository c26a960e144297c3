/*
 * Chains animations: when the watched animator ends, even through cancel, which also fires
 * onAnimationEnd, the ChannelBottomCircle's pulseSet is started.
 */
package com.uc.infoflow.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class StartOnEndListener extends AnimatorListenerAdapter {
    final ChannelBottomCircle view;

    StartOnEndListener(ChannelBottomCircle view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.pulseSet.start();
    }
}
