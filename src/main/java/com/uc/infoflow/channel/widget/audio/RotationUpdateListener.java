/*
 * Stores each animated angle in the view's rotationAngle.
 */
package com.uc.infoflow.channel.widget.audio;

import android.animation.ValueAnimator;

final class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final MorningAudioView view;

    RotationUpdateListener(final MorningAudioView view) {
        this.view = view;
    }

    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // No invalidate here; the view redraws when another listener, such as the second rotation
        // one, invalidates it.
        this.view.rotationAngle = (float)valueAnimator.getAnimatedValue();
    }
}
