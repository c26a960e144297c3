/*
 * Watches a heads-up view's alpha animation and tells the view it was swiped away only when the
 * animation ends at full transparency.
 */
package com.uc.base.push;

import android.animation.Animator;

final class HeadsUpAnimationListener implements Animator.AnimatorListener {
    final HeadsUpView view;
    final float targetAlpha;

    HeadsUpAnimationListener(HeadsUpView view, float targetAlpha) {
        this.view = view;
        this.targetAlpha = targetAlpha;
    }

    @Override
    public final void onAnimationStart(Animator aAnimation) {
    }

    @Override
    public final void onAnimationEnd(Animator aAnimation) {
        if (this.targetAlpha == 0.0f) {
            // The flag is true when there is no message, or when the message asks for a
            // notification after dismissal.
            this.view.onSwipedAway(this.view.pushMessage == null || this.view.pushMessage.isPostNotificationAfterDismiss());
        }
    }

    @Override
    public final void onAnimationCancel(Animator aAnimation) {
    }

    @Override
    public final void onAnimationRepeat(Animator aAnimation) {
    }
}
