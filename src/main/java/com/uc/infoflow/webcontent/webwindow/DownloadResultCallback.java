/*
 * Called with a SetupTask when the core download ends. Whatever the outcome, it posts a
 * ToastCancelRunnable so the toast is dismissed on the UI thread rather than on the calling
 * thread.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.webkit.ValueCallback;

import com.uc.util.base.thread.ThreadManager;
import com.uc.webview.export.utility.SetupTask;

/**
 * WebView内核下载结束时的回调
 */
public final class DownloadResultCallback implements ValueCallback {
    final WebViewFactory manager;

    public DownloadResultCallback(WebViewFactory webviewPreloader) {
        this.manager = webviewPreloader;
    }

    @Override
    public final void onReceiveValue(Object object) {
        new StringBuilder("downloadException: ").append(((SetupTask)object).getExtraException() != null ? ((SetupTask)object).getExtraException().getMessage() : "");
        ThreadManager.post(ThreadManager.THREAD_UI, new ToastCancelRunnable(this));
    }
}
