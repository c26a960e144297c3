/*
 * Stores each animated angle in secondRotationAngle and invalidates the view, so this animator
 * sets how often the card redraws.
 */
package com.uc.infoflow.channel.widget.audio;

import android.animation.ValueAnimator;

final class SecondRotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MorningAudioView view;

    SecondRotationUpdateListener(final MorningAudioView view) {
        this.view = view;
    }

    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        this.view.secondRotationAngle = (float)valueAnimator.getAnimatedValue();
        this.view.invalidate();
    }
}
