/*
 * Restarts the stored ValueAnimator whenever an animator it listens to ends, so when it is
 * attached to that same animator it loops it.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

final class AnimRestartListener extends AnimatorListenerAdapter {
    final ValueAnimator animator;
    final CircleRippleAnimator owner;

    AnimRestartListener(CircleRippleAnimator circleRippleAnimator, ValueAnimator valueAnimator) {
        this.owner = circleRippleAnimator;
        this.animator = valueAnimator;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // cancel() also reports an end, so remove this listener before cancelling or the animation
        // starts again.
        this.animator.start();
    }
}
