/*
 * Drives the grow from min to mid radius in ChannelBottomCircle.startPulse. Each frame writes the
 * animated value into dotRadius and redraws only the given rect.
 */
package com.uc.infoflow.main;

import android.animation.ValueAnimator;
import android.graphics.Rect;

final class CircleRadiusAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final ChannelBottomCircle circle;
    final Rect invalidateRect;
    
    CircleRadiusAnimListener(ChannelBottomCircle channelBottomCircle, Rect rect) {
        this.circle = channelBottomCircle;
        this.invalidateRect = rect;
    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Unboxing requires a Float animated value, so this listener fits only float animators.
        this.circle.dotRadius = (float)valueAnimator.getAnimatedValue();
        this.circle.invalidate(this.invalidateRect);
    }
}
