/*
 * Stores each float animator value as the widget's dotRadius and invalidates the widget, so the
 * dot is redrawn at the new radius every frame.
 */
package com.uc.infoflow.channel.widget.lightinteraction;

import android.animation.ValueAnimator;

final class DotRadiusUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LightInteractionWidget widget;

    DotRadiusUpdateListener(LightInteractionWidget lightInteractionWidget) {
        this.widget = lightInteractionWidget;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        this.widget.dotRadius = ((Float) animation.getAnimatedValue()).floatValue();
        this.widget.invalidate();
    }
}
