/*
 * Copies each animation frame's value into the expand animator's wave view as its progress.
 */
package com.uc.infoflow.business.weather.view;

import android.animation.ValueAnimator;

final class ExpandProgressListener implements ValueAnimator.AnimatorUpdateListener {
    final WeatherExpandAnimator animator;

    ExpandProgressListener(WeatherExpandAnimator weatherExpandAnimator) {
        this.animator = weatherExpandAnimator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values; in the expand animation they run from 0 to 1.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.animator.waveView.setProgress(floatValue);
    }
}
