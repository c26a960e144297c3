/*
 * Cross-fades a ThemeImageFrame's two images from one float animator: the value becomes the
 * overlay's alpha and the main image gets the remainder, so 0.25 gives 0.25 and 0.75.
 */
package com.uc.infoflow.main;

import android.animation.ValueAnimator;

final class CrossFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ThemeImageFrame owner;

    CrossFadeUpdateListener(ThemeImageFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float overlayAlpha = ((Float) animation.getAnimatedValue()).floatValue();
        owner.overlayImage.setAlpha(overlayAlpha);
        owner.mainImage.setAlpha(1.0f - overlayAlpha);
    }
}
