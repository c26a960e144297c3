/*
 * Animator listener bound to a ChannelBottomCircle whose repeat callback only calls
 * AnimatorListenerAdapter's default, which does nothing, so repeats change nothing here.
 */
package com.uc.infoflow.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AnimationRepeatListener extends AnimatorListenerAdapter {
    final ChannelBottomCircle owner;

    AnimationRepeatListener(ChannelBottomCircle owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
    }
}
