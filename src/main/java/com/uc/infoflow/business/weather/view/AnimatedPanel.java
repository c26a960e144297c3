/*
 * Builds one 400 ms animator set in startAnimation after the base class has prepared its views,
 * and ends through DismissAnimatorListener, which reaches onDismissed. The header shrinks from
 * 1.05 to its own size and the dim layer goes from opaque to clear. The wave listener gets a value
 * falling from 1 to 0, and the curve rises by the temperature offset while shrinking from 1.4. The
 * text views and footer move up by three dimension-based shifts. Every part shares one duration
 * and one interpolator.
 */
package com.uc.infoflow.business.weather.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.animation.interpolator.CustomInterpolator;
import com.uc.infoflow.R;

/**
 * Collapses the weather window back into the weather header: the reverse of the expand
 * animation. The wave drains, the views slide up and fade out, and the dim layer (the panel
 * content) is removed when the animation ends.
 */
public final class AnimatedPanel extends WeatherAnimatorBase {
    /** The dim layer laid over the channel window while the panel collapses. */
    View content;

    @Override
    public final void startAnimation() {
        super.startAnimation();
        this.content = this.dimView;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.headerView, "scaleX", 1.05f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.headerView, "scaleY", 1.05f, 1.0f);
        ObjectAnimator dim = ObjectAnimator.ofFloat(this.dimView, "alpha", 1.0f, 0.0f);
        ValueAnimator wave = ValueAnimator.ofFloat(1.0f, 0.0f);
        wave.addUpdateListener(new WaveProgressListener(this));
        // How far the curve travels: the temperature text's distance from the window top less one
        // header text margin, negated below so the curve moves up.
        float offset = WeatherView.getTemperatureOffset() - TopHeaderView.getTextMargin();
        // Each dimension is negated so its slide goes upward; title, subtitle and footer share the
        // first, and the curve and detail views share the third.
        float shift1 = -ResTools.getDimenInt(R.dimen.weather_expand_translation1);
        float shift2 = -ResTools.getDimenInt(R.dimen.weather_expand_translation2);
        float shift3 = -ResTools.getDimenInt(R.dimen.weather_expand_translation3);
        // The duration and interpolator set on the whole set apply to every child animator played
        // together.
        this.animatorSet.setDuration(400);
        this.animatorSet.setInterpolator(new CustomInterpolator());
        this.animatorSet.playTogether(scaleX, scaleY, dim, wave,
                ObjectAnimator.ofFloat(this.curveView, "TranslationY", 0.0f, -offset),
                ObjectAnimator.ofFloat(this.curveView, "scaleX", 1.4f, 1.0f),
                ObjectAnimator.ofFloat(this.curveView, "scaleY", 1.4f, 1.0f),
                slideOut(this.topTitleView, shift1), slideOut(this.subTitleView, shift1),
                slideOut(this.extraView, shift2), slideOut(this.weatherTextView, shift3),
                slideOut(this.detailView, shift3), slideOut(this.footerView, shift1));
        this.animatorSet.addListener(new DismissAnimatorListener(this));
        this.animatorSet.start();
    }

    private static ObjectAnimator slideOut(View view, float shift) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "TranslationY", 0.0f, shift);
        // Alpha is forced to full when the animator is built, so a view left transparent earlier
        // is visible while it slides.
        view.setAlpha(1.0f);
        return animator;
    }

    /** Called once the dim layer is detached: clears the layers and ends the transition. */
    final void onDismissed() {
        // The header goes back to unscaled size before the base class is told the animation
        // finished.
        this.headerView.setScaleX(1.0f);
        this.headerView.setScaleY(1.0f);
        onAnimationFinished();
    }
}
