/*
 * Copies each animated float from a ValueAnimator into the splash view's alpha field, then
 * invalidates the view so the next draw uses that value.
 */
package com.uc.infoflow.splashscreen;

import android.animation.ValueAnimator;

final class AnimationUpdateListener
    implements ValueAnimator.AnimatorUpdateListener
{
    final AdverSplashView view;

    AnimationUpdateListener(AdverSplashView adversplashview)
    {
        view = adversplashview;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
        view.alpha = ((Float)valueanimator.getAnimatedValue()).floatValue();
        view.invalidate();
    }
}
