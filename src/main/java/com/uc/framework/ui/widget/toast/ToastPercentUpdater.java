/*
 * Forwards every animated value to ToastManager.updatePercent under the stored key, with 180000 as
 * the third argument.
 */
package com.uc.framework.ui.widget.toast;

import android.animation.ValueAnimator;

final class ToastPercentUpdater implements ValueAnimator.AnimatorUpdateListener {
    final ToastManager toast;
    final String key;

    ToastPercentUpdater(ToastManager toast, String key) {
        this.toast = toast;
        this.key = key;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object value = valueAnimator.getAnimatedValue();
        // The animator must produce Float values, such as one made by ValueAnimator.ofFloat, or
        // this cast fails.
        float delta = (Float) value;
        toast.updatePercent(key, delta, 180000);
    }
}
