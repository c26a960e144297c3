/*
 * Runnable that ShareUrlShortener posts 500 ms after a short-URL reply, to dismiss whatever toast
 * ToastManager is showing.
 */
package com.uc.infoflow.business.share;

import com.uc.framework.ui.widget.toast.ToastManager;

final class ToastDismissTask implements Runnable {
    final ShareUrlShortener owner;

    ToastDismissTask(ShareUrlShortener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ToastManager.getInstance().dismissToast();
    }
}
