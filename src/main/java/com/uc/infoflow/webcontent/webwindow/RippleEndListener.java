/*
 * Runs when the ripple's growing animation ends and redraws the owner's view whenever the owner
 * still has one.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The ripple's growing half ended: a cancelled ripple stops here and the view is redrawn without
 * it; otherwise the shrinking half (started with it) loops it on.
 */
final class RippleEndListener extends AnimatorListenerAdapter {
    final CircleRippleAnimator owner;

    RippleEndListener(CircleRippleAnimator owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // After a cancel the ripple is marked as not animating and this animator drops all its
        // listeners, so its later ends reach no listener.
        if (this.owner.mIsCanceled) {
            this.owner.mIsAnimating = false;
            animator.removeAllListeners();
        }
        if (this.owner.mView != null) {
            this.owner.mView.invalidate();
        }
    }
}
