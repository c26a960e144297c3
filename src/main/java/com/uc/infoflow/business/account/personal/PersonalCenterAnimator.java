/*
 * Window transition that slides the incoming window from one full width off the left edge to its
 * resting place over 300 ms. isReady holds the transition back until the window has been laid out,
 * because a zero width would make the slide distance zero. The animator's start and end are passed
 * on to the WindowAnimation base.
 */
package com.uc.infoflow.business.account.personal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import com.uc.framework.WindowAnimation;

/**
 * Opens the personal centre by sliding it in from the left edge over the window below.
 */
public final class PersonalCenterAnimator extends WindowAnimation {
    private ObjectAnimator animator;

    @Override
    public final boolean isReady() {
        return toWindow != null && toWindow.getWidth() > 0;
    }

    @Override
    public final void startAnimation() {
        // Example: a 1080 px wide window starts at translationX -1080 and moves to 0.
        animator = ObjectAnimator.ofFloat(toWindow, "translationX", -toWindow.getWidth(), 0.0f);
        animator.setDuration(300L);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                notifyAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android calls onAnimationEnd after a cancel as well, so this reset also stops a
                // slide that was cut short from leaving the window offset.
                toWindow.setTranslationX(0.0f);
                notifyAnimationEnd();
            }
        });
        animator.start();
    }

    @Override
    public final void cancel() {
        // animator is still null if cancel comes before startAnimation.
        if (animator != null) {
            animator.cancel();
        }
        super.cancel();
    }
}
