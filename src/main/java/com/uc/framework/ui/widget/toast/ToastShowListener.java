/*
 * An animator listener that sets the toast's fraction to 1 and redraws once the animation ends.
 */
package com.uc.framework.ui.widget.toast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Leaves the toast's background fully drawn once its reveal has ended.
 */
final class ToastShowListener extends AnimatorListenerAdapter {
    final TopBottomToast toast;

    ToastShowListener(TopBottomToast toast) {
        this.toast = toast;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.toast.fraction = 1.0f;
        this.toast.invalidate();
    }
}
