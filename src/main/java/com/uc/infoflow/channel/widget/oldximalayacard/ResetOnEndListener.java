/*
 * Calls the playing indicator view's reset once the animator it is attached to ends, after the
 * adapter's own end handling has run.
 */
package com.uc.infoflow.channel.widget.oldximalayacard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ResetOnEndListener extends AnimatorListenerAdapter {
    final PlayingIndicatorView owner;

    ResetOnEndListener(PlayingIndicatorView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.reset();
    }
}
