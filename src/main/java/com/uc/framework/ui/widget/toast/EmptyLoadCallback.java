/*
 * Runnable that calls removeCurrent on the toast held by its ToastDismissListener, so the current
 * toast view is detached immediately.
 */
package com.uc.framework.ui.widget.toast;

/**
 * Runs after a toast's slide-out has ended: takes the toast view off the screen.
 */
final class EmptyLoadCallback implements Runnable {
    final ToastDismissListener listener;

    EmptyLoadCallback(ToastDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.toast.removeCurrent();
    }
}
