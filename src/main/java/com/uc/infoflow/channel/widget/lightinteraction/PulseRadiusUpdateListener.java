/*
 * Sets the widget's dotRadius to each float animator value and invalidates the widget, so every
 * frame redraws the dot at that radius.
 */
package com.uc.infoflow.channel.widget.lightinteraction;

import android.animation.ValueAnimator;

final class PulseRadiusUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LightInteractionWidget widget;

    PulseRadiusUpdateListener(LightInteractionWidget lightInteractionWidget) {
        this.widget = lightInteractionWidget;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        this.widget.dotRadius = ((Float) animation.getAnimatedValue()).floatValue();
        this.widget.invalidate();
    }
}
