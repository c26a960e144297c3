/*
 * Callback given a start time at construction; when a value arrives, it ignores the value and puts
 * the milliseconds elapsed since that start into a message string.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.webkit.ValueCallback;

public final class DexSetupCallback implements ValueCallback {
    final WebViewFactory mOwner;
    final long mStartTime;

    public DexSetupCallback(WebViewFactory owner, long startTime) {
        this.mOwner = owner;
        this.mStartTime = startTime;
    }

    @Override
    public final void onReceiveValue(Object value) {
        new StringBuilder("UCCore setup U3 dex files finished,\u7528\u65f6:").append(System.currentTimeMillis() - this.mStartTime);
    }
}
