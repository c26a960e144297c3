/*
 * Sets the widget's text paint size to each float animator value. No invalidate is issued, so the
 * change shows at the next redraw.
 */
package com.uc.infoflow.channel.widget.lightinteraction;

import android.animation.ValueAnimator;

final class TextSizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LightInteractionWidget widget;

    TextSizeUpdateListener(LightInteractionWidget widget) {
        this.widget = widget;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        this.widget.textPaint.setTextSize(((Float) animation.getAnimatedValue()).floatValue());
    }
}
