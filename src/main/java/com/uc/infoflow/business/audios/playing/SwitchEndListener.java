/*
 * Animation listener for PlayingView: when the animation ends, it posts a LayerTypeResetTask, so
 * the reset runs later on the view's message queue rather than inside the end callback.
 */
package com.uc.infoflow.business.audios.playing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SwitchEndListener extends AnimatorListenerAdapter {
    final PlayingView owner;

    SwitchEndListener(PlayingView audioPlayingController) {
        this.owner = audioPlayingController;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.owner.post(new LayerTypeResetTask(this));
    }
}
