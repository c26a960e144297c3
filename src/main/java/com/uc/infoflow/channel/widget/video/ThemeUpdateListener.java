/*
 * Turns each animation frame into a theme progress, interpolating linearly from a start value
 * across a delta, and applies it to the manager.
 */
package com.uc.infoflow.channel.widget.video;

import android.animation.ValueAnimator;

final class ThemeUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final float progressDelta;
    final VideoPlayManager handler;
    final float startProgress;
    
    ThemeUpdateListener(final VideoPlayManager handler, final float startProgress, final float progressDelta) {
        this.handler = handler;
        this.startProgress = startProgress;
        this.progressDelta = progressDelta;
    }
    
    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // Uses the interpolated fraction. Example: start 0, delta 1 and fraction 0.3 give 0.3; at
        // fraction 1 the value reaches start plus delta.
        this.handler.applyThemeProgress(this.startProgress + this.progressDelta * valueAnimator.getAnimatedFraction());
    }
}
