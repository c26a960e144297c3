/*
 * Applies each frame's integer animator value as the alpha of both the top and bottom band paints,
 * so the two bands fade together; nothing is invalidated here.
 */
package com.uc.infoflow.channel.widget.lightinteraction;

import android.animation.ValueAnimator;

final class BandAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LightInteractionWidget widget;

    BandAlphaUpdateListener(LightInteractionWidget lightInteractionWidget) {
        this.widget = lightInteractionWidget;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        int alpha = ((Integer) animation.getAnimatedValue()).intValue();
        this.widget.topBandPaint.setAlpha(alpha);
        this.widget.bottomBandPaint.setAlpha(alpha);
    }
}
