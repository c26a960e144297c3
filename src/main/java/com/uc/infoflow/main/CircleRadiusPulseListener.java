/*
 * Drives the min-to-mid grow in animateRadiusUp. Each frame writes the animated float into
 * dotRadius, then invalidates only the rect passed in.
 */
package com.uc.infoflow.main;

import android.animation.ValueAnimator;
import android.graphics.Rect;

final class CircleRadiusPulseListener implements ValueAnimator.AnimatorUpdateListener {
    final ChannelBottomCircle circle;
    final Rect invalidateRect;
    
    CircleRadiusPulseListener(ChannelBottomCircle channelBottomCircle, Rect rect) {
        this.circle = channelBottomCircle;
        this.invalidateRect = rect;
    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // A non-Float animated value would fail when unboxed here.
        this.circle.dotRadius = (float)valueAnimator.getAnimatedValue();
        this.circle.invalidate(this.invalidateRect);
    }
}
