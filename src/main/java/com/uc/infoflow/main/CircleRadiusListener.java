/*
 * Drives the mid-to-min shrink started by animateRadiusDown. Each frame copies the animated float
 * into dotRadius and invalidates only the stored rect.
 */
package com.uc.infoflow.main;

import android.animation.ValueAnimator;
import android.graphics.Rect;

final class CircleRadiusListener implements ValueAnimator.AnimatorUpdateListener {
    final ChannelBottomCircle circle;
    final Rect invalidateRect;
    
    CircleRadiusListener(ChannelBottomCircle channelBottomCircle, Rect rect) {
        this.circle = channelBottomCircle;
        this.invalidateRect = rect;
    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Invalidating only the stored rect limits the redraw to the square around the tab center.
        this.circle.dotRadius = (float)valueAnimator.getAnimatedValue();
        this.circle.invalidate(this.invalidateRect);
    }
}
