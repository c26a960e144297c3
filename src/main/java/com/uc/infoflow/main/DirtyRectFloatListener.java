/*
 * Writes each float value from an animator into a ChannelBottomCircle's mR field and invalidates
 * only the fixed rect passed in, so each redraw stays inside that region.
 */
package com.uc.infoflow.main;

import android.animation.ValueAnimator;
import android.graphics.Rect;

final class DirtyRectFloatListener implements ValueAnimator.AnimatorUpdateListener {
    final ChannelBottomCircle view;
    final Rect dirtyRect;

    DirtyRectFloatListener(ChannelBottomCircle view, Rect dirtyRect) {
        this.view = view;
        this.dirtyRect = dirtyRect;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        view.mR = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        view.invalidate(dirtyRect);
    }
}
