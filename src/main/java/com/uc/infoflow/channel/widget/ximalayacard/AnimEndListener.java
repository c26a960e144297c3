package com.uc.infoflow.channel.widget.ximalayacard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Tells the controller which audio id's item animation has finished.
 */
final class AnimEndListener extends AnimatorListenerAdapter
{
    final AudioPlayerController owner;
    final String audioId;

    AnimEndListener(AudioPlayerController controller, String str)
    {
        super();
        owner = controller;
        audioId = str;
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        super.onAnimationEnd(animator);
        owner.onItemAnimationEnd(audioId);
    }
}
