/*
 * Value callback holding a start time; whatever value it receives, it builds a message giving the
 * milliseconds elapsed since that time and uses nothing from the value itself.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.webkit.ValueCallback;

public final class ResumeCallback implements ValueCallback {
    final WebViewFactory owner;
    final long startTime;

    public ResumeCallback(WebViewFactory webViewFactory, long startTime) {
        owner = webViewFactory;
        this.startTime = startTime;
    }

    @Override
    public final void onReceiveValue(Object value) {
        new StringBuilder("UCCore resume finished,用时:").append(System.currentTimeMillis() - startTime);
    }
}
