/*
 * Drives a view's alpha straight from a float ValueAnimator, and with reversed set the alpha falls
 * from 1 to 0 as the value rises.
 */
package com.uc.infoflow.business.account.personal;

import android.animation.ValueAnimator;
import android.view.View;

import com.uc.base.util.temp.ViewHelper;

/**
 * Applies the animated 0..1 value as the view's alpha; reversed fades out instead of in.
 */
final class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final boolean reversed;
    final View target;

    FadeUpdateListener(boolean reversed, View view) {
        this.reversed = reversed;
        this.target = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast assumes the animator was built with ofFloat; any other value type throws
        // ClassCastException here.
        float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // Example: a value of 0.25 gives alpha 0.25, or 0.75 when reversed.
        ViewHelper.setAlpha(target, reversed ? 1.0f - value : value);
    }
}
