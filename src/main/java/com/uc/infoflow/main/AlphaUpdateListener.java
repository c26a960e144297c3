/*
 * Feeds each integer value from an animator into a ChannelBottomCircle's circle paint as its
 * alpha, then invalidates only the given rect, so each frame redraws just that region.
 */
package com.uc.infoflow.main;

import android.animation.ValueAnimator;
import android.graphics.Rect;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ChannelBottomCircle view;
    final Rect dirtyRect;

    AlphaUpdateListener(ChannelBottomCircle view, Rect dirtyRect) {
        this.view = view;
        this.dirtyRect = dirtyRect;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int alpha = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        view.circlePaint.setAlpha(alpha);
        view.invalidate(dirtyRect);
    }
}
