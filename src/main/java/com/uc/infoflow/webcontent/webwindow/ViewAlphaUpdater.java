/*
 * Writes each animated float into the owner's mRadius and invalidates mView to redraw, the same
 * work AlphaAnimUpdater does.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.animation.ValueAnimator;

final class ViewAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    final CircleRippleAnimator owner;

    ViewAlphaUpdater(CircleRippleAnimator circleRippleAnimator) {
        this.owner = circleRippleAnimator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.owner.mRadius = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.owner.mView.invalidate();
    }
}
