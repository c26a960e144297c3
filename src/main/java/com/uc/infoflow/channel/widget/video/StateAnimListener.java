package com.uc.infoflow.channel.widget.video;

import android.animation.Animator;

/**
 * Keeps the host's currentPosition at the animated position while the animation runs, so
 * progress updates leave that item alone. It is reset to -1 when the animation ends or is
 * cancelled.
 */
final class StateAnimListener implements Animator.AnimatorListener {
    final int state;
    final VideoPlayManager host;

    StateAnimListener(VideoPlayManager videoPlayManager, int state) {
        this.host = videoPlayManager;
        this.state = state;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.host.currentPosition = this.state;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Both the end and cancel callbacks reset the state, so -1 always means idle after an
        // animation.
        this.host.currentPosition = -1;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.host.currentPosition = -1;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
