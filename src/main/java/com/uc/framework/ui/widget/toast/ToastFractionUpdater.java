/*
 * Copies each frame's interpolated fraction, from 0 to 1, into TopBottomToast.fraction. It then
 * invalidates the toast so dispatchDraw repaints the background at its new reveal position.
 */
package com.uc.framework.ui.widget.toast;

import android.animation.ValueAnimator;

final class ToastFractionUpdater implements ValueAnimator.AnimatorUpdateListener {
    final TopBottomToast toast;

    ToastFractionUpdater(TopBottomToast toast) {
        this.toast = toast;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        toast.fraction = animation.getAnimatedFraction();
        toast.invalidate();
    }
}
