/*
 * Receives SetupTask progress during the core download, queries an int through invokeO, divides it
 * by 100 and posts a DownloadingToastTask to the UI thread.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.webkit.ValueCallback;

import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.thread.ThreadManager;
import com.uc.webview.export.utility.SetupTask;

/**
 * WebView内核下载进度回调
 */
public final class SetupProgressCallback implements ValueCallback {
    final WebViewFactory manager;

    public SetupProgressCallback(WebViewFactory webviewPreloader) {
        manager = webviewPreloader;
    }

    @Override
    public final void onReceiveValue(Object value) {
        SetupTask task = (SetupTask) value;
        try {
            int downloadProgress = (Integer) task.invokeO(10017);
            final float progress = (float) downloadProgress / 100;
            // Only raw values above 10 post a toast: 45 becomes 0.45 and is shown, while 10 gives
            // exactly 0.1f and is skipped.
            if (progress > 0.1f) {
                ThreadManager.post(ThreadManager.THREAD_UI, new DownloadingToastTask(this, progress));
            }
        } catch (Exception e) {
            // A failing query, a null result or a non-Integer result ends here and posts nothing.
            ExceptionHandler.processSilentException(e);
        }
    }
}
