/*
 * Fades the splash view's paint by turning the animated float value into an alpha from 0 to 255
 * and redrawing the view on each frame.
 */
package com.uc.infoflow.splashscreen;

import android.animation.ValueAnimator;

final class SplashFadeListener implements ValueAnimator.AnimatorUpdateListener {
    final AdverSplashView splashView;

    SplashFadeListener(AdverSplashView adverSplashView) {
        splashView = adverSplashView;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Negative values are clamped to 0 before scaling, and the cast truncates: for example 0.5
        // gives 127.5, which becomes 127.
        splashView.mPaint.setAlpha((int) (Math.max(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f) * 255.0f));
        splashView.invalidate();
    }
}
