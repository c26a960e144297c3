package com.uc.framework.ui.widget.toast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ToastDismissListener extends AnimatorListenerAdapter {
    final ToastManager toast;

    ToastDismissListener(ToastManager toast) {
        this.toast = toast;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Posting to mHandler runs the follow-up after the animator's end callbacks have returned,
        // not inside them.
        toast.mHandler.post(new EmptyLoadCallback(this));
    }
}
