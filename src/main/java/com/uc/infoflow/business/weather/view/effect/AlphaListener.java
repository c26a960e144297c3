/*
 * Animation listener that copies each animated float into its SandView's scrollOffset and
 * invalidates the view, so the next draw uses the new value.
 */
package com.uc.infoflow.business.weather.view.effect;

import android.animation.ValueAnimator;

final class AlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final SandView owner;

    AlphaListener(SandView sandView) {
        this.owner = sandView;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.owner.scrollOffset = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.owner.invalidate();
    }
}
