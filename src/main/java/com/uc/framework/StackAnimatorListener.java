/*
 * Passes animator callbacks to the window stack. On end it records a layer-reset task as pending
 * and posts it. On the first cancel it posts the stack's cancel task.
 */
package com.uc.framework;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class StackAnimatorListener extends AnimatorListenerAdapter {
    final WindowStack windowStack;
    /**
     * Android calls onAnimationEnd after onAnimationCancel. Once this flag is set, that end call
     * schedules no reset and later cancels are ignored.
     */
    boolean finished = false;

    StackAnimatorListener(WindowStack windowStack) {
        super();
        this.windowStack = windowStack;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!this.finished) {
            LayerResetRunnable resetRunnable = new LayerResetRunnable(this);
            this.windowStack.pendingRunnables.add(resetRunnable);
            this.windowStack.post(resetRunnable);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        if (!this.finished) {
            this.finished = true;
            this.windowStack.post(this.windowStack.cancelRunnable);
        }
    }
}
