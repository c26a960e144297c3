/*
 * Feeds each frame of a float ValueAnimator into the owning CircleRippleAnimator's mRadius and
 * invalidates its mView, so the next draw uses the new radius.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.animation.ValueAnimator;

final class AlphaAnimUpdater implements ValueAnimator.AnimatorUpdateListener {
    final CircleRippleAnimator owner;

    AlphaAnimUpdater(CircleRippleAnimator circleRippleAnimator) {
        this.owner = circleRippleAnimator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.owner.mRadius = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.owner.mView.invalidate();
    }
}
