/*
 * Sets the play button's active icon alpha from each animated fraction, then redraws the button.
 */
package com.uc.infoflow.channel.widget.audio;

import android.animation.ValueAnimator;

final class FadeInIconListener implements ValueAnimator.AnimatorUpdateListener
{
    final PlayButtonView playButton;

    FadeInIconListener(final PlayButtonView playButton) {
        this.playButton = playButton;
    }

    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // Maps the fraction 0..1 to alpha 0..255 and truncates, so 0.5 gives 127.
        this.playButton.activeIconPaint.setAlpha((int)(255.0f * (float)valueAnimator.getAnimatedValue()));
        this.playButton.invalidate();
    }
}
