/*
 * Animator update callback for ClearCacheItem that sets the round view's radius from integer
 * animated values while shrinking and fading the item's text.
 */
package com.uc.infoflow.business.setting;

import android.animation.ValueAnimator;
import android.util.TypedValue;

final class RadiusFadeListener implements ValueAnimator.AnimatorUpdateListener {
    final ClearCacheItem owner;
    final float startSize;

    RadiusFadeListener(ClearCacheItem owner, float size) {
        super();
        this.owner = owner;
        this.startSize = size;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, or this cast throws.
        this.owner.roundView.setRadius(((Integer) animation.getAnimatedValue()).intValue());
        // Size and alpha fall linearly with the fraction: with startSize 40 at fraction 0.25, the
        // text is 30 px at alpha 0.75.
        this.owner.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.startSize * (1f - animation.getAnimatedFraction()));
        this.owner.textView.setAlpha(1f - animation.getAnimatedFraction());
    }
}
