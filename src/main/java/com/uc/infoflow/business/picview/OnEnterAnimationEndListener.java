/*
 * Forwards the end of the fade animation to its PicViewEnterAnimator, which runs its end handling
 * and then posts the delayed hide task.
 */
package com.uc.infoflow.business.picview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class OnEnterAnimationEndListener extends AnimatorListenerAdapter {
    final PicViewEnterAnimator owner;

    OnEnterAnimationEndListener(PicViewEnterAnimator animator) {
        owner = animator;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        owner.notifyAnimationEnd();
    }
}
