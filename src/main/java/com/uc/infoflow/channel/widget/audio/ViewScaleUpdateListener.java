/*
 * Writes each animated float to the SunriseView's secondRotationAngle, not to any scale field, and
 * redraws that view.
 */
package com.uc.infoflow.channel.widget.audio;

import android.animation.ValueAnimator;

final class ViewScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final SunriseView view;

    ViewScaleUpdateListener(final SunriseView view) {
        this.view = view;
    }

    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The cast assumes the animator produces Float values, as ValueAnimator.ofFloat does.
        this.view.secondRotationAngle = (float)valueAnimator.getAnimatedValue();
        this.view.invalidate();
    }
}
