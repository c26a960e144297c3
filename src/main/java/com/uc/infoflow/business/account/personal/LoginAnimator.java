/*
 * Plays the login panel's entrance animation: startAnimation builds six animators and runs them as
 * one AnimatorSet with this class as its listener. When the set starts, the loading view is shown
 * and the cover and fade views are made fully transparent; when it ends without a cancel, the form
 * is shown, the loading view is hidden and onShowFinished is called.
 */
package com.uc.infoflow.business.account.personal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

import com.uc.base.util.temp.ViewHelper;

import java.util.List;

public final class LoginAnimator extends PersonalLoginPanel {

    @Override
    public final void startAnimation() {
        super.startAnimation();
        shown = false;
        animatorSet = new AnimatorSet();
        Animator[] animators = new Animator[] { createPanelAnimator(), createButtonAnimator(false), createFadeAnimator(titleView, false), createFadeAnimator(subtitleView, false), createSlideAnimator(), createFooterAnimator() };
        // Each animator is chained with with(), so all six start at the same moment.
        animatorSet.play(animators[0]).with(animators[1]).with(animators[2]).with(animators[3]).with(animators[4]).with(animators[5]);
        animatorSet.addListener(this);
        animatorSet.start();
    }
    
    public static void fadeInView(View view) {
        // A standalone fade of one view from 0 to 1 over 500 ms, not part of the AnimatorSet.
        ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0, 1.0F });
        animator.setDuration(500L);
        animator.addUpdateListener(new FadeUpdateListener(false, view));
        animator.start();
    }
    
    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        loadingView.setVisibility(View.VISIBLE);
        ViewHelper.setAlpha(coverView, 0.0F);
        for (View v : (List<View>) fadeInViews) {
            ViewHelper.setAlpha(v, 0.0f);
        }
        for (View v : (List<View>) fadeOutViews) {
            ViewHelper.setAlpha(v, 0.0f);
        }
        // Cleared at each start so a cancel from an earlier run does not block this run's end
        // handling.
        animationCancelled = false;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!animationCancelled) {
            formView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.INVISIBLE);
            onShowFinished();
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        animationCancelled = true;
    }

}
