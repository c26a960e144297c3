/*
 * After a panel slide animation ends, records on the panel whether it is now shown, using the flag
 * fixed when this listener was built.
 */
package com.uc.infoflow.business.qiqu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AnimationEndListener extends AnimatorListenerAdapter {
    final QiquChannelPanel panel;
    final boolean showing;

    AnimationEndListener(QiquChannelPanel panel, boolean showing) {
        this.panel = panel;
        this.showing = showing;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        QiquChannelPanel.setChannelShown(this.panel, this.showing);
    }
}
