/*
 * An animator update listener that sets the toast's fraction to one minus the animation's progress
 * and redraws.
 */
package com.uc.framework.ui.widget.toast;

import android.animation.ValueAnimator;

/**
 * Draws less of the toast's background on each frame of its slide-out.
 */
final class ToastHideUpdater implements ValueAnimator.AnimatorUpdateListener {
    final TopBottomToast toast;

    ToastHideUpdater(TopBottomToast toast) {
        this.toast = toast;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // A quarter of the way through, the fraction is 0.75; at the end it is 0.
        this.toast.fraction = 1.0f - animation.getAnimatedFraction();
        this.toast.invalidate();
    }
}
