package com.uc.infoflow.channel.widget.ximalayacard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the page fades out, the controller shows the page holding the given audio id.
 */
final class AnimEndListener extends AnimatorListenerAdapter
{
    final AudioPlayerController owner;
    final String audioId;

    AnimEndListener(AudioPlayerController controller, String audioId)
    {
        super();
        owner = controller;
        this.audioId = audioId;
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        super.onAnimationEnd(animator);
        owner.selectTrack(audioId);
    }
}
