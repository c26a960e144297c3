/*
 * Fades the incoming window's alpha from 0 to 1 over 300 ms with a cubic ease-out. It tells the
 * base class when the fade starts and, unless the fade was cancelled, when it ends.
 */
package com.uc.framework.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import com.uc.framework.WindowAnimation;
import com.uc.framework.ui.animation.interpolator.AnimInterpolator;

/**
 * Fades the window coming to the top in over the one it covers.
 */
public class GenericWindowAnimator extends WindowAnimation {
    private static final long DURATION = 300L;
    private ObjectAnimator animator;

    /**
     * Only the incoming window is needed, since nothing here reads any other window.
     */
    @Override
    public boolean isReady() {
        return this.toWindow != null;
    }

    @Override
    public void startAnimation() {
        notifyAnimationStart();
        this.animator = ObjectAnimator.ofFloat(this.toWindow, "alpha", 0f, 1f);
        this.animator.setDuration(DURATION);
        this.animator.setInterpolator(new AnimInterpolator());
        this.animator.addListener(new AnimatorListenerAdapter() {
            // The animator calls onAnimationEnd after onAnimationCancel as well; this flag lets
            // that end skip notifyAnimationEnd.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                this.cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Alpha goes back to 1 whether the fade finished or was cancelled, so the window
                // is never left part-transparent.
                toWindow.setAlpha(1f);
                if (!this.cancelled) {
                    notifyAnimationEnd();
                }
            }
        });
        this.animator.start();
    }

    @Override
    public void cancel() {
        // Cancelling the animator runs its end callback, which restores alpha, before the base
        // class cancels. A null animator means startAnimation never ran.
        if (this.animator != null) {
            this.animator.cancel();
        }
        super.cancel();
    }
}
