/*
 * Runnable that shows the downloading text and a progress percentage as a toast, so the toast can
 * be posted to run later.
 */
package com.uc.infoflow.webcontent.webwindow;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;

final class DownloadingToastTask implements Runnable {
    final SetupProgressCallback mTarget;
    final float mProgress;

    DownloadingToastTask(SetupProgressCallback setupProgressCallback, float progress) {
        this.mTarget = setupProgressCallback;
        this.mProgress = progress;
    }

    @Override
    public final void run() {
        // The downloaded fraction (above 0.1) is shown as a percentage after the text.
        ToastManager.getInstance().showToast(ResTools.getUCString(R.string.uccore_downloading) + " " + Math.round(this.mProgress * 100) + "%", 3000);
    }
}
