/*
 * Shows a toast with a fixed message and duration when run, so the call can be posted to a Handler
 * or executed later.
 */
package com.uc.infoflow.business.account;

import com.uc.framework.ui.widget.toast.ToastManager;

final class ToastRunnable implements Runnable {
    final String message;
    final int duration;

    ToastRunnable(String message, int duration) {
        this.message = message;
        this.duration = duration;
    }

    @Override
    public final void run() {
        ToastManager.getInstance().showToast((byte) 5, this.message, 1000, this.duration);
    }
}
