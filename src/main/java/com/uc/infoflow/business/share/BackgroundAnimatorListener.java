/*
 * Animator listener for the background fade started by BackgroundFadeTask: once the fade ends or
 * is cancelled, it sets the share window's container to the full theme color, so the background is
 * not left at a partial alpha.
 */
package com.uc.infoflow.business.share;

import android.animation.Animator;

final class BackgroundAnimatorListener implements Animator.AnimatorListener {
    final BackgroundFadeTask outer;
    final int color;

    BackgroundAnimatorListener(BackgroundFadeTask outer, int color) {
        this.outer = outer;
        this.color = color;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The parent check skips the color change if the container has been detached from its
        // parent, such as when the window closes during the 200 ms fade.
        if (outer.window.containerWindow.getParent() != null) {
            outer.window.containerWindow.setBackgroundColor(color);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // A cancelled fade lands on the same final color as one that ran to the end.
        if (outer.window.containerWindow.getParent() != null) {
            outer.window.containerWindow.setBackgroundColor(color);
        }
    }
}
