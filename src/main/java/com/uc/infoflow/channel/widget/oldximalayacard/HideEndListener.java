/*
 * Animator listener for a PlayingIndicatorView fade-out: when the animation ends, it sets the
 * owner's imageView INVISIBLE and then calls the owner's stopFrameAnimation.
 */
package com.uc.infoflow.channel.widget.oldximalayacard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideEndListener extends AnimatorListenerAdapter {
    final PlayingIndicatorView owner;
    HideEndListener(PlayingIndicatorView owner) {
        this.owner = owner;
    }
    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.owner.imageView.setVisibility(View.INVISIBLE);
        owner.stopFrameAnimation();
    }
}
