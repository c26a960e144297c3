/*
 * Opens the controller's post panel when the top-bottom toast reports click type 1004, at most
 * once every two seconds.
 */
package com.uc.infoflow.business.qiqu;

import com.uc.framework.ui.widget.toast.TopBottomToast;

final class ToastClickCallback implements TopBottomToast.TopBottomToastCallback {
    final QiquPostController controller;
    /**
     * Starts at 0, so the first click always passes the two-second check.
     */
    private long mLastClickTime = 0;

    ToastClickCallback(QiquPostController qiquPostController) {
        this.controller = qiquPostController;
    }

    @Override
    public final void onClick(int clickType) {
        if (clickType == 1004) {
            long currentTime = System.currentTimeMillis();
            // ignore repeated clicks within two seconds
            if (currentTime - this.mLastClickTime > 2000) {
                this.controller.showPostPanel();
                // Only accepted clicks update this time. For example, clicks at T, T+1500 and
                // T+2100 open the panel at T and at T+2100.
                this.mLastClickTime = currentTime;
            }
        }
    }
}
