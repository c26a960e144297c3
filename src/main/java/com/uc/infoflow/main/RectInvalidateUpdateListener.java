/*
 * On each frame copies the animator's Float value into the owning ChannelTabView's ringRadius and
 * invalidates only the given Rect; the animator must produce Float values or the cast fails.
 */
package com.uc.infoflow.main;

import android.animation.ValueAnimator;
import android.graphics.Rect;

final class RectInvalidateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ChannelTabView owner;
    final Rect invalidRect;

    RectInvalidateUpdateListener(ChannelTabView channelTabView, Rect rect) {
        owner = channelTabView;
        invalidRect = rect;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        owner.ringRadius = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        owner.invalidate(invalidRect);
    }
}
