/*
 * Ties an animation's lifetime to the play manager's playingState: the state takes the holder's
 * target state when the animation starts and goes back to -1 when it ends.
 */
package com.uc.infoflow.channel.widget.video;

import android.animation.Animator;

final class PlayStateAnimListener implements Animator.AnimatorListener {
    final VideoAnimHolder animHolder;

    PlayStateAnimListener(VideoAnimHolder videoAnimHolder) {
        this.animHolder = videoAnimHolder;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.animHolder.mPlayManager.playingState = this.animHolder.targetState;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.animHolder.mPlayManager.playingState = -1;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Cancel resets to -1 as well, so a cancelled animation does not leave the target state
        // set.
        this.animHolder.mPlayManager.playingState = -1;
    }
}
