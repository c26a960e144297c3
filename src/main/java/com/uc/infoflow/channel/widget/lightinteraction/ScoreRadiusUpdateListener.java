/*
 * Stores each float animator value as the widget's scoreRadius and invalidates, so the score
 * circle is redrawn at that radius each frame.
 */
package com.uc.infoflow.channel.widget.lightinteraction;

import android.animation.ValueAnimator;

final class ScoreRadiusUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LightInteractionWidget widget;

    ScoreRadiusUpdateListener(LightInteractionWidget lightInteractionWidget) {
        this.widget = lightInteractionWidget;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        this.widget.scoreRadius = ((Float) animation.getAnimatedValue()).floatValue();
        this.widget.invalidate();
    }
}
