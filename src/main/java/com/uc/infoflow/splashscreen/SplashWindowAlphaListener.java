/*
 * Applies each animated float value directly as the alpha of the splash window's content view, so
 * the animator's range must stay within 0 to 1.
 */
package com.uc.infoflow.splashscreen;

import android.animation.ValueAnimator;

final class SplashWindowAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final SplashWindow splashWindow;

    SplashWindowAlphaListener(SplashWindow window) {
        splashWindow = window;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, because any other type makes this cast fail.
        splashWindow.contentView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
