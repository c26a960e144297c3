/*
 * Same body as the fade-in listener: the animated fraction becomes the active icon alpha, so the
 * animator's range sets the direction.
 */
package com.uc.infoflow.channel.widget.audio;

import android.animation.ValueAnimator;

final class FadeOutIconListener implements ValueAnimator.AnimatorUpdateListener
{
    final PlayButtonView playButton;

    FadeOutIconListener(final PlayButtonView playButton) {
        this.playButton = playButton;
    }

    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // Needs a Float animated value; 1.0 gives alpha 255 and 0.0 gives alpha 0.
        this.playButton.activeIconPaint.setAlpha((int)(255.0f * (float)valueAnimator.getAnimatedValue()));
        this.playButton.invalidate();
    }
}
