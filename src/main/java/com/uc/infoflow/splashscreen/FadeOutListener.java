/*
 * When the fade-out animator ends, posts a FadeOutEndTask through view.post, so the callback and
 * the paint reset run later on the view's thread; a cancel only calls the base adapter.
 */
package com.uc.infoflow.splashscreen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FadeOutListener extends AnimatorListenerAdapter
{

    final AdverSplashView view;

    FadeOutListener(AdverSplashView adversplashview)
    {
        super();
        view = adversplashview;
    }

    @Override
    public final void onAnimationCancel(Animator animator)
    {
        super.onAnimationCancel(animator);
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        super.onAnimationEnd(animator);
        view.post(new FadeOutEndTask(this));
    }
}
