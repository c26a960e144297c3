/*
 * Animator listener that sets the owning VideoWidget's title view alpha to a straight-line value
 * of the animator's reported fraction, so the fade takes its timing from whatever animator it is
 * attached to.
 */
package com.uc.infoflow.channel.widget.video;

import android.animation.ValueAnimator;

final class AlphaAnimUpdater implements ValueAnimator.AnimatorUpdateListener {
    final VideoWidget owner;
    final float startAlpha;
    final float alphaDelta;

    AlphaAnimUpdater(VideoWidget videoWidget, float startAlpha, float alphaDelta) {
        this.owner = videoWidget;
        this.startAlpha = startAlpha;
        this.alphaDelta = alphaDelta;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        // The widget's title fades from startAlpha by alphaDelta.
        VideoGradientView titleView = this.owner.titleView;
        // For example, startAlpha 1 and alphaDelta -1 give alpha 0.5 at fraction 0.5 and alpha 0
        // at fraction 1.
        titleView.setAlpha((animatedFraction * this.alphaDelta) + this.startAlpha);
    }
}
