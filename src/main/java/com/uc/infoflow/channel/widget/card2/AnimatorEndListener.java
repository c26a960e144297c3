/*
 * Chains two ValueAnimators for WeMediaAcrossAnimWindow. When the animator it listens to ends, it
 * starts the stored next animator, so the second phase begins only after the first one finishes.
 */
package com.uc.infoflow.channel.widget.card2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

final class AnimatorEndListener extends AnimatorListenerAdapter {
    final ValueAnimator nextAnimator;
    final WeMediaAcrossAnimWindow window;

    AnimatorEndListener(WeMediaAcrossAnimWindow weMediaAcrossAnimWindow, ValueAnimator valueAnimator) {
        this.window = weMediaAcrossAnimWindow;
        this.nextAnimator = valueAnimator;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.nextAnimator.start();
    }
}
