/*
 * Waits for a fade animation on a history list to end and then posts a refresh task to the list;
 * start, cancel and repeat need no action.
 */
package com.uc.infoflow.business.search.history;

import android.animation.Animator;
import android.animation.ValueAnimator;

final class FadeEndListener implements Animator.AnimatorListener {

    final HistoryListView owner;
    final int index;
    final ValueAnimator animator;

    FadeEndListener(HistoryListView owner, int index, ValueAnimator animator) {
        this.owner = owner;
        this.index = index;
        this.animator = animator;
    }

    public final void onAnimationStart(Animator animator) {}
    public final void onAnimationEnd(Animator animator) {
        // Posting runs the refresh on a later pass of the view's message queue, after the animator
        // has finished its end callbacks; the task is given this listener.
        owner.post(new HistoryRefreshTask(this));
    }

    public final void onAnimationCancel(Animator animator) {}
    public final void onAnimationRepeat(Animator animator) {}
}
