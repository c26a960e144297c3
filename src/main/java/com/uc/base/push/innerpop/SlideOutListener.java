/*
 * Attached once, to the shared slide-out animator, by InnerPopWindow.getSlideOutAnimator, so fling
 * and timer exits both close through this callback.
 */
package com.uc.base.push.innerpop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Dismisses the popup when the animator ends. Cancelling an animator also ends it, so this runs
 * then too.
 */
final class SlideOutListener extends AnimatorListenerAdapter {
    final InnerPopWindow owner;

    SlideOutListener(InnerPopWindow popWindow) {
        this.owner = popWindow;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.owner.dismiss();
    }
}
