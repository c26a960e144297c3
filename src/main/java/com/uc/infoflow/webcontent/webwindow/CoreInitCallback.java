/*
 * Receives the web core setup task once setup finishes and reads the message of any exception the
 * task holds.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.webkit.ValueCallback;

import com.uc.webview.export.utility.SetupTask;

/**
 * value must be a SetupTask, or the cast throws ClassCastException.
 */
public final class CoreInitCallback implements ValueCallback {
    final WebViewFactory callbackOwner;

    public CoreInitCallback(WebViewFactory owner) {
        this.callbackOwner = owner;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object value) {
        String errMsg;
        SetupTask setupTask = (SetupTask) value;
        // With no exception errMsg is the empty string; getMessage itself may still return null.
        if (setupTask.getException() != null) {
            errMsg = setupTask.getException().getMessage();
        } else {
            errMsg = "";
        }
        new StringBuilder("UCCore exception: ").append(errMsg);
    }
}
