/*
 * Copies each frame's animated value into the view's sunriseScale field and then calls invalidate,
 * so the next draw picks up the new scale.
 */
package com.uc.infoflow.channel.widget.audio;

import android.animation.ValueAnimator;

/**
 * The sunrise picture of the morning audio card grows to full size: the animated value is its
 * scale.
 */
final class SunriseScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MorningAudioView view;

    SunriseScaleUpdateListener(MorningAudioView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, since any other type fails this cast.
        this.view.sunriseScale = (Float) valueAnimator.getAnimatedValue();
        this.view.invalidate();
    }
}
