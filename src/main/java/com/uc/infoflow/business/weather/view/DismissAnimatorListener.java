/*
 * When the dismiss animation ends, detaches the panel's content view from its parent and then
 * tells the panel it was dismissed.
 */
package com.uc.infoflow.business.weather.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

final class DismissAnimatorListener extends AnimatorListenerAdapter {
    final AnimatedPanel panel;

    DismissAnimatorListener(AnimatedPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ((ViewGroup) panel.content.getParent()).removeView(panel.content);
        panel.onDismissed();
    }
}
