/*
 * Builds an animator that shrinks a view's layout height from its current height to zero over the
 * given duration.
 */
package com.uc.infoflow.channel.controller;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class HeightAnimationFactory {
    public static Animator createCollapseAnimator(View targetView, long duration) {
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        // Starts from the measured height, so a view not yet laid out animates from 0; the caller
        // must start the animator.
        ValueAnimator animator = ValueAnimator.ofInt(targetView.getHeight(), 0);
        animator.setDuration(duration);
        animator.addUpdateListener(new HeightUpdateListener(params, targetView));
        return animator;
    }
}
