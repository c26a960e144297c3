/*
 * On every animator frame, stores the animated fraction in the holder's shared fraction field,
 * then invalidates the given view so it redraws with the new value.
 */
package com.uc.infoflow.channel.widget.nointerest;

import android.animation.ValueAnimator;
import android.view.View;

final class FractionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final NoInterestHolder holder;
    final boolean fadeIn;
    final View view;

    FractionUpdateListener(NoInterestHolder holder, boolean fadeIn, View view) {
        this.holder = holder;
        this.fadeIn = fadeIn;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // With fadeIn the value runs backwards; for example, an animated fraction of 0.25 stores
        // 0.75.
        holder.fraction = this.fadeIn ? 1.0f - animation.getAnimatedFraction() : animation.getAnimatedFraction();
        this.view.invalidate();
    }
}
