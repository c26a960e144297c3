/*
 * Update listener that copies each animated value straight into the alpha of the window's mask
 * view.
 */
package com.uc.infoflow.channel.widget.card2;

import android.animation.ValueAnimator;

/**
 * Second stage of the transition, running from 1 to 0: the mask over the source window fades out
 * again.
 */
final class CollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final WeMediaAcrossAnimWindow window;

    CollapseUpdateListener(WeMediaAcrossAnimWindow weMediaAcrossAnimWindow) {
        this.window = weMediaAcrossAnimWindow;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, since any other type fails the cast.
        this.window.maskView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
