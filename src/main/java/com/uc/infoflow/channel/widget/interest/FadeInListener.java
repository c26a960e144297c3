/*
 * Animation listener that maps each animated Integer from the 0 to 255 range onto the guide view's
 * 0 to 1 alpha.
 */
package com.uc.infoflow.channel.widget.interest;

import android.animation.ValueAnimator;

/**
 * The guide fades in: the animated value runs from 0 to 255.
 */
public final class FadeInListener implements ValueAnimator.AnimatorUpdateListener {
    final InterestGuideView guideView;

    public FadeInListener(InterestGuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Dividing by 255.0f keeps the result a float; for example 128 gives about 0.50.
        this.guideView.setAlpha(((Integer) animation.getAnimatedValue()).intValue() / 255.0f);
    }
}
