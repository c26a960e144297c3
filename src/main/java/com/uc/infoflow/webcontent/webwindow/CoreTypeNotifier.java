/*
 * Runnable that refreshes the cached WebViewFactory.coreType from the WebView, broadcasts
 * CORE_TYPE_CHANGED and then dismisses any toast on screen.
 */
package com.uc.infoflow.webcontent.webwindow;

import com.uc.framework.NotificationIds;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.webview.export.WebView;

final class CoreTypeNotifier implements Runnable {
    final WebViewFactory initializer;

    CoreTypeNotifier(WebViewFactory webCoreInitializer) {
        this.initializer = webCoreInitializer;
    }

    @Override
    public final void run() {
        // The static is updated before notifying, so listeners that read WebViewFactory.coreType
        // see the new value.
        WebViewFactory.coreType = WebView.getCoreType();
        NotificationCenter.getInstance().notify(new Notification2(NotificationIds.CORE_TYPE_CHANGED));
        ToastManager.getInstance().dismissToast();
    }
}
