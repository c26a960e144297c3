/*
 * Ties one flip animation to its TextFlipView and slot index. When the animation ends it posts a
 * FlipAdvanceTask to the UI thread. Nothing is posted once the owner is marked destroyed, which
 * ends that slot's cycle.
 */
package com.uc.framework.ui.widget.textflip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.uc.util.base.thread.ThreadManager;

final class FlipEndListener extends AnimatorListenerAdapter
{

    final TextFlipView owner;

    FlipEndListener(TextFlipView owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    final int index;

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!owner.destroyed) {
        	ThreadManager.post(ThreadManager.THREAD_UI, new FlipAdvanceTask(this));
        }
    }
}
