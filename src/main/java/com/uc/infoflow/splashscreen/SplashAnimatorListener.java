/*
 * Mirrors the lifecycle of an animator into the splash view's isAnimating flag. Start sets the
 * flag to true, and both end and cancel set it back to false, so the flag does not stay set after
 * an animation is cancelled.
 */
package com.uc.infoflow.splashscreen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SplashAnimatorListener extends AnimatorListenerAdapter {
    final AdverSplashView splashView;

    SplashAnimatorListener(AdverSplashView adverSplashView) {
        splashView = adverSplashView;
    }

    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        splashView.isAnimating = false;
    }

    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        splashView.isAnimating = false;
    }

    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        splashView.isAnimating = true;
    }
}
