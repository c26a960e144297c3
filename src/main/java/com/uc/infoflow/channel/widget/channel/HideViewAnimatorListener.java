/*
 * Hides a tab indicator holder's tip view when the animation it listens to ends.
 */
package com.uc.infoflow.channel.widget.channel;

import android.animation.Animator;
import android.view.View;

final class HideViewAnimatorListener implements Animator.AnimatorListener {

    final TabIndicatorHolder holder;

    HideViewAnimatorListener(TabIndicatorHolder tabIndicatorHolder) {
        holder = tabIndicatorHolder;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Only a normal end hides the view; cancelling the animation leaves it visible.
        holder.tipView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }
}
