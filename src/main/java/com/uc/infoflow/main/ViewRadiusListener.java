/*
 * Animates the dot of any ChannelTabView. Each frame writes the animated float into dotRadius and
 * invalidates only the stored rect.
 */
package com.uc.infoflow.main;

import android.animation.ValueAnimator;
import android.graphics.Rect;

final class ViewRadiusListener implements ValueAnimator.AnimatorUpdateListener {
    final ChannelTabView tabView;
    final Rect invalidateRect;
    
    ViewRadiusListener(ChannelTabView channelTabView, Rect rect) {
        this.tabView = channelTabView;
        this.invalidateRect = rect;
    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values for this unboxing to succeed.
        this.tabView.dotRadius = (float)valueAnimator.getAnimatedValue();
        this.tabView.invalidate(this.invalidateRect);
    }
}
