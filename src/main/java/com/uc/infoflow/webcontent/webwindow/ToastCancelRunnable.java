/*
 * Dismisses the current toast through ToastManager when run; DownloadResultCallback posts it to
 * the UI thread after a core download ends.
 */
package com.uc.infoflow.webcontent.webwindow;

import com.uc.framework.ui.widget.toast.ToastManager;

final class ToastCancelRunnable implements Runnable {
    final DownloadResultCallback callback;

    ToastCancelRunnable(DownloadResultCallback downloadResultCallback) {
        this.callback = downloadResultCallback;
    }

    @Override
    public final void run() {
        ToastManager.getInstance().dismiss();
    }
}
