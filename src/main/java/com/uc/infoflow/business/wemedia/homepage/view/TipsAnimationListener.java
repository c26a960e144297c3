/*
 * Finishes a show or hide animation of a MirrorSwitchLayout. After showing, it sends action 52 and
 * posts a DelayedLoadRunnable to the UI thread. After hiding, it sets all four front and back
 * views to alpha 0 and then sends action 53.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.uc.base.util.temp.ViewHelper;
import com.uc.util.base.thread.ThreadManager;

public final class TipsAnimationListener extends AnimatorListenerAdapter {
    final MirrorSwitchLayout owner;
    final boolean showing;

    public TipsAnimationListener(MirrorSwitchLayout sl, boolean flag) {
        super();
        owner = sl;
        showing = flag;
    }

    @Override
    public final void onAnimationEnd(Animator anim) {
        if (showing) {
            owner.observer.handleAction(52, null, null);
            // Posting runs the runnable in a later UI-thread pass, after this end callback has
            // returned.
            ThreadManager.post(ThreadManager.THREAD_UI, new DelayedLoadRunnable(this));
        } else {
            // The alphas are cleared before action 53, so the observer sees every view already
            // hidden.
            ViewHelper.setAlpha(owner.backBottomView, 0.0F);
            ViewHelper.setAlpha(owner.backTopView, 0.0F);
            ViewHelper.setAlpha(owner.frontTopView, 0.0F);
            ViewHelper.setAlpha(owner.frontBottomView, 0.0F);
            owner.observer.handleAction(53, null, null);
        }
    }
}
