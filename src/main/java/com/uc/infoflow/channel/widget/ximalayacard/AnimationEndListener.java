/*
 * Relays the end of an animation to the AudioPlayingIndicator given at construction, calling its
 * reset after the adapter's own end handling has run.
 */
package com.uc.infoflow.channel.widget.ximalayacard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AnimationEndListener extends AnimatorListenerAdapter {
    final AudioPlayingIndicator host;

    AnimationEndListener(AudioPlayingIndicator audioPlayingIndicator) {
        this.host = audioPlayingIndicator;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.host.reset();
    }
}
