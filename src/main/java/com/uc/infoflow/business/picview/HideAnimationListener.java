/*
 * When the enter/exit animation ends, calls notifyAnimationEnd on the PicViewEnterAnimator it was
 * built with; no other animator event is handled.
 */
package com.uc.infoflow.business.picview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class HideAnimationListener extends AnimatorListenerAdapter {
    final PicViewEnterAnimator window;

    HideAnimationListener(PicViewEnterAnimator picViewEnterAnimator) {
        this.window = picViewEnterAnimator;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.window.notifyAnimationEnd();
    }
}
