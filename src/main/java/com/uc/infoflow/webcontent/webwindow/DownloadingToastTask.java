package com.uc.infoflow.webcontent.webwindow;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;

final class DownloadingToastTask implements Runnable {
    final SetupProgressCallback mTarget;
    final float mYOffset;

    DownloadingToastTask(SetupProgressCallback setupProgressCallback, float f) {
        this.mTarget = setupProgressCallback;
        this.mYOffset = f;
    }

    @Override
    public final void run() {
        ToastManager.getInstance().show(ResTools.getUCString(R.string.uccore_downloading), this.mYOffset, 3000);
    }
}
