/*
 * Passes each frame's animated value, which must be a Float, to setProgress on the panel's
 * waveView, so the wave follows the running animation.
 */
package com.uc.infoflow.business.weather.view;

import android.animation.ValueAnimator;

final class WaveProgressListener implements ValueAnimator.AnimatorUpdateListener {
    final AnimatedPanel panel;

    WaveProgressListener(AnimatedPanel animatedPanel) {
        this.panel = animatedPanel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.panel.waveView.setProgress(floatValue);
    }
}
