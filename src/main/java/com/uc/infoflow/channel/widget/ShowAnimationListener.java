/*
 * Finishes an animated show. It marks the tips SHOW and, if shouldShow was set, plays a one-second
 * wobble. It then clears the flag, so the wobble runs once each time the flag is set.
 */
package com.uc.infoflow.channel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.uc.base.util.temp.Utilities;

final class ShowAnimationListener extends AnimatorListenerAdapter {
    final InfoflowRefreshTips tips;

    ShowAnimationListener(InfoflowRefreshTips refreshTips) {
        tips = refreshTips;
    }

    public final void onAnimationEnd(Animator animation) {
        tips.state = InfoflowRefreshTips.State.SHOW;
        if (tips.shouldShow) {
            // Six cycles in one second swing both animations back and forth, and they end where
            // they began.
            CycleInterpolator t = new CycleInterpolator(6.0F);
            RotateAnimation animation2 = new RotateAnimation(0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            animation2.setDuration(1000L);
            animation2.setInterpolator(t);
            // Shifts by 3 dp but at least 2 px. On a 0.5 density screen, 3 dp is 1.5, the cast
            // makes it 1, and the max raises it to 2.
            int transXValue = Math.max(2, (int) Utilities.convertDipToPixels(tips.getContext(), 3.0F));
            TranslateAnimation transtate = new TranslateAnimation(0.0F, transXValue, 0.0F, 0.0F);
            transtate.setDuration(1000L);
            transtate.setInterpolator(t);
            // Passing false keeps each animation's own interpolator instead of sharing the set's.
            AnimationSet set = new AnimationSet(false);
            set.addAnimation(animation2);
            set.addAnimation(transtate);
            tips.startAnimation(set);
            tips.shouldShow = false;
        }
    }
}
