package com.uc.framework.ui.widget.toast;

/**
 * Runs after a toast's slide-out has ended: takes the toast view off the screen, unless a newer toast has
 * taken its place (which took the old one off already).
 */
final class EmptyLoadCallback implements Runnable {
    final ToastDismissListener listener;

    EmptyLoadCallback(ToastDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (this.listener.toast.currentView == this.listener.view) {
            this.listener.toast.removeCurrent();
        }
    }
}
