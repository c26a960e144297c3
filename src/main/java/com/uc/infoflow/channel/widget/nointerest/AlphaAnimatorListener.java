/*
 * Resets the panel's shared progress field to 0 when the animator starts and sets it to 1 when it
 * ends, so the field brackets each run.
 */
package com.uc.infoflow.channel.widget.nointerest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AlphaAnimatorListener extends AnimatorListenerAdapter {
    final NoInterestPanel holder;

    AlphaAnimatorListener(NoInterestPanel holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        holder.progress = 0.0f;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        holder.progress = 1.0f;
    }
}
