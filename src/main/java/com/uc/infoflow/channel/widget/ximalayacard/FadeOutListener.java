/*
 * Finishes an indicator fade-out by hiding its image and stopping the frame animation. It runs on
 * a normal end and also on cancel.
 */
package com.uc.infoflow.channel.widget.ximalayacard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FadeOutListener extends AnimatorListenerAdapter
{
    final AudioPlayingIndicator owner;

    FadeOutListener(AudioPlayingIndicator audioPlayingIndicator)
    {
        super();
        owner = audioPlayingIndicator;
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        super.onAnimationEnd(animator);
        owner.imageView.setVisibility(View.INVISIBLE);
        owner.stopFrameAnimation();
    }
}
