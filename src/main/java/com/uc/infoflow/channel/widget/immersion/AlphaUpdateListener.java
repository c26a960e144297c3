/*
 * Sets the widget's mask view alpha from each frame's animated float, but only for the widget's
 * own show and hide animators.
 */
package com.uc.infoflow.channel.widget.immersion;

import android.animation.ValueAnimator;

import com.uc.base.util.temp.ViewHelper;

/**
 * 透明度动画监听
 */
final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final InfoFlowImmersionWidget widget;

    AlphaUpdateListener(InfoFlowImmersionWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        if (animator == widget.showAnimator || animator == widget.hideAnimator) {
            // The cast assumes a float-valued animator; an int or object animator would throw
            // ClassCastException here.
            float animatedValue = ((Float) animator.getAnimatedValue()).floatValue();
            ViewHelper.setAlpha(widget.maskView, animatedValue);
        }
    }
}
