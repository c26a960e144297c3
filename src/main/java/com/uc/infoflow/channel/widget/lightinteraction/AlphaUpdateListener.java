/*
 * Copies each frame's integer animator value into the widget's text paint alpha. The animator must
 * produce Integer values or the cast throws.
 */
package com.uc.infoflow.channel.widget.lightinteraction;

import android.animation.ValueAnimator;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LightInteractionWidget widget;

    AlphaUpdateListener(LightInteractionWidget lightInteractionWidget) {
        this.widget = lightInteractionWidget;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        this.widget.textPaint.setAlpha(((Integer) animation.getAnimatedValue()).intValue());
    }
}
