/*
 * Listens to the expand animator set. On start it makes the hidden views visible. On end it
 * detaches the dim layer, resets the header scale and reapplies the window theme, and it calls
 * onAnimationFinished last so the base class finishes only once the views are at rest.
 */
package com.uc.infoflow.business.weather.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Ends the expand animation: shows the views hidden before it started, drops the dim layer,
 * puts the header back to its size and lets the window draw its own background again.
 */
final class DayView extends AnimatorListenerAdapter {
    final WeatherExpandAnimator animator;

    DayView(WeatherExpandAnimator animator) {
        this.animator = animator;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // The views were made invisible so no frame shows them at rest; the animators fade them
        // in from here.
        WeatherAnimatorBase.setViewsVisibility(View.VISIBLE, animator.topTitleView, animator.subTitleView, animator.extraView, animator.weatherTextView, animator.footerView, animator.waveView, animator.detailView);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Skipped when the dim layer has no parent, so a layer already removed is not removed
        // again.
        if (animator.dimView.getParent() != null) {
            ((ViewGroup) animator.dimView.getParent()).removeView(animator.dimView);
        }
        animator.headerView.setScaleX(1.0f);
        animator.headerView.setScaleY(1.0f);
        // Only a WeatherView target gets onThemeChange, which sets its white background and text
        // colours again.
        if (animator.toWindow instanceof WeatherView) {
            ((WeatherView) animator.toWindow).onThemeChange();
        }
        animator.onAnimationFinished();
    }
}
