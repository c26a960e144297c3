/*
 * Copies each animated float into the SunriseView's progressAngle and redraws that view.
 */
package com.uc.infoflow.channel.widget.audio;

import android.animation.ValueAnimator;

final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final SunriseView view;

    ProgressUpdateListener(final SunriseView view) {
        this.view = view;
    }

    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        this.view.progressAngle = (float)valueAnimator.getAnimatedValue();
        // The field write alone causes no redraw, so the view is invalidated each frame.
        this.view.invalidate();
    }
}
