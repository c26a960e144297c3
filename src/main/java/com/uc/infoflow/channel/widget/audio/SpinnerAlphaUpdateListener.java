/*
 * Turns each frame of a float animator into the spinner paint's alpha and redraws the view. For
 * example, a value of 0.5 gives (int) 127.5, which is 127.
 */
package com.uc.infoflow.channel.widget.audio;

import android.animation.ValueAnimator;

/**
 * The loading spinner of the morning audio card fades in: the animated value, 0 to 1, becomes its
 * alpha.
 */
final class SpinnerAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MorningAudioView view;

    SpinnerAlphaUpdateListener(MorningAudioView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast expects a Float value, so the animator must be built with ofFloat or a similar
        // float source; any other value type throws ClassCastException here.
        this.view.spinnerPaint.setAlpha((int) (255.0f * (Float) valueAnimator.getAnimatedValue()));
        this.view.invalidate();
    }
}
