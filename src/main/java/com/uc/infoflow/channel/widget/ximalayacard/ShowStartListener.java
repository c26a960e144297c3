/*
 * Notifies the controller's player view at the moment the show animation begins, before any frames
 * are drawn.
 */
package com.uc.infoflow.channel.widget.ximalayacard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ShowStartListener extends AnimatorListenerAdapter
{
    final AudioPlayerController owner;

    ShowStartListener(AudioPlayerController controller)
    {
        super();
        owner = controller;
    }

    @Override
    public final void onAnimationStart(Animator animator)
    {
        super.onAnimationStart(animator);
        owner.playerView.onShowAnimationStart();
    }
}
