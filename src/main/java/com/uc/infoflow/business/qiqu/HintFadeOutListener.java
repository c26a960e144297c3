/*
 * Runs when the hint's fade-out animation ends and takes panel.hintText out of its parent.
 */
package com.uc.infoflow.business.qiqu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

/**
 * Takes the faded hint (the fold button) off the panel, so the next highlight builds a new one.
 */
final class HintFadeOutListener extends AnimatorListenerAdapter {
    final QiquChannelPanel panel;

    HintFadeOutListener(QiquChannelPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Skipped when there is no hint or it is already detached, so a second end callback does
        // nothing.
        if (this.panel.hintText != null && this.panel.hintText.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.panel.hintText.getParent()).removeView(this.panel.hintText);
        }
    }
}
