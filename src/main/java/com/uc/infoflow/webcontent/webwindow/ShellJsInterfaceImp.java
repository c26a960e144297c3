/*
 * Exposes sdkInvoke to page scripts and forwards each call to one JsInvokeListener, returning its
 * answer unchanged.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.webkit.JavascriptInterface;

/**
 * Passes a page's JS-SDK calls to its web widget: the method, then its args, callback id and mode,
 * as the "shell.jsdk.bridge" command of ucweb carries them.
 */
public final class ShellJsInterfaceImp implements ShellJsInterface {
    private final JsInvokeListener listener;

    public ShellJsInterfaceImp(JsInvokeListener listener) {
        this.listener = listener;
    }

    @Override
    @JavascriptInterface
    public final String sdkInvoke(String method, String args, String callbackId, int mode) {
        // The first two arguments are left empty and the page URL is "JS-SDK"; mode becomes text,
        // so 1 gives "1".
        return this.listener.onInvoke("", "", method, new String[]{args, callbackId, String.valueOf(mode)}, "JS-SDK");
    }
}
