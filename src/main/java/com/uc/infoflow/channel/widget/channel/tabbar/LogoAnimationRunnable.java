/*
 * Plays the entrance logo animation, but only while the view is enabled. The logo slides down by
 * the logo height, then grows in both axes, then shakes after a delay; listeners on the grow and
 * shake steps handle visibility and stored state.
 */
package com.uc.infoflow.channel.widget.channel.tabbar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.animation.interpolator.EaseInQuartInterpolator;
import com.uc.framework.ui.animation.interpolator.ScaleInterpolator;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.util.ChannelUtils;

final class LogoAnimationRunnable implements Runnable {
    final ActivityEntranceView entranceView;

    LogoAnimationRunnable(ActivityEntranceView activityEntranceView) {
        this.entranceView = activityEntranceView;
    }

    @Override
    public final void run() {
        if (this.entranceView.enabled) {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.entranceView.logoView, "TranslationY", new float[]{0.0f, (float) ResTools.getDimenInt(R.dimen.channel_scrolltab_logo_deer_height)});
            ofFloat.setDuration(300);
            ofFloat.setInterpolator(new EaseInQuartInterpolator());
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.entranceView.logoView, "scaleX", new float[]{0.0f, 1.0f});
            // The start listener sits on the X scale, so the logo is made visible when growing
            // begins, not during the slide.
            ofFloat2.addListener(new LogoStartListener(this.entranceView));
            ofFloat2.setDuration(700);
            ofFloat2.setInterpolator(new ScaleInterpolator());
            ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(this.entranceView.logoView, "scaleY", new float[]{0.0f, 1.0f});
            ofFloat3.setDuration(700);
            ofFloat3.setInterpolator(new ScaleInterpolator());
            ObjectAnimator createShakeAnimator = ChannelUtils.createShakeAnimator(this.entranceView.logoView);
            // A repeat count of 3 makes the shake run four times in all.
            createShakeAnimator.setRepeatCount(3);
            createShakeAnimator.setStartDelay(1500);
            createShakeAnimator.addListener(new LogoEndListener(this.entranceView));
            // playSequentially orders the slide, the X scale and the shake. playTogether then
            // starts the Y scale with the X scale, so both 700 ms scales follow the 300 ms slide.
            // The shake begins 1500 ms after the scale ends.
            animatorSet.playSequentially(new Animator[]{ofFloat, ofFloat2, createShakeAnimator});
            animatorSet.playTogether(new Animator[]{ofFloat2, ofFloat3});
            animatorSet.start();
        }
    }
}
