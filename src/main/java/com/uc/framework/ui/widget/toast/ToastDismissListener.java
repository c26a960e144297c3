/*
 * Animator listener that posts an EmptyLoadCallback wrapping this listener to ToastManager's
 * handler when the animation ends. The follow-up therefore runs in a later message instead of
 * inside the animator callback.
 */
package com.uc.framework.ui.widget.toast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ToastDismissListener extends AnimatorListenerAdapter {
    final ToastManager toast;
    /** The toast that slides out. */
    final View view;

    ToastDismissListener(ToastManager toast, View view) {
        this.toast = toast;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        toast.mHandler.post(new EmptyLoadCallback(this));
    }
}
