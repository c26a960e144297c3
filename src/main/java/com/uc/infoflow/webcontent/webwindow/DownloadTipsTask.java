/*
 * When run, shows the content text through ToastManager, but only while the factory's forceLoad is
 * still set and WebViewFactory.getCoreType returns 2; otherwise the run does nothing.
 */
package com.uc.infoflow.webcontent.webwindow;

import com.uc.framework.ui.widget.toast.ToastManager;

/**
 * Shows the "the web core is downloading" tip again a second after the user agreed to the
 * download, while the download is still wanted (the factory's forceLoad).
 */
final class DownloadTipsTask implements Runnable {
    final WebViewFactory factory;
    final String content;

    DownloadTipsTask(WebViewFactory factory, String content) {
        this.factory = factory;
        this.content = content;
    }

    @Override
    public final void run() {
        // Both conditions are read when the task runs, not when it was made.
        if (this.factory.forceLoad && WebViewFactory.getCoreType() == 2) {
            ToastManager.getInstance().showToastAt(this.content, 0.0f, 0.1f, 3000L, true);
        }
    }
}
