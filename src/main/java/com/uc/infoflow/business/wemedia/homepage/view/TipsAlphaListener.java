/*
 * Copies each animated value onto the alpha of the holder's target view; the animator must produce
 * Float values, or the cast throws.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.animation.ValueAnimator;

import com.uc.base.util.temp.ViewHelper;

final class TipsAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final SubscriberTipsWindow.AnimationContext holder;

    TipsAlphaListener(SubscriberTipsWindow.AnimationContext holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        ViewHelper.setAlpha(holder.getTargetView(), ((Float) animator.getAnimatedValue()).floatValue());
    }
}
