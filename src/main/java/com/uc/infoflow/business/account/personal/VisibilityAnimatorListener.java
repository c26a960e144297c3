/*
 * Makes the target view visible when an animation starts and GONE when it ends, so the view shows
 * only while the animation runs. This also covers a cancelled run, because Android calls
 * onAnimationEnd after a cancel.
 */
package com.uc.infoflow.business.account.personal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    final PersonalLoginPanel panel;
    final View target;

    VisibilityAnimatorListener(PersonalLoginPanel personalLoginPanel, View view) {
        panel = personalLoginPanel;
        target = view;
    }

    public final void onAnimationStart(Animator animator) {
        target.setVisibility(View.VISIBLE);
    }

    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        target.setVisibility(View.GONE);
    }
}
