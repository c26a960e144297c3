/*
 * Exposes startRequest and startRequestSync to page scripts and routes them to the abstract
 * callbacks, moving async calls onto the main thread when they arrive elsewhere.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * Base of the "ucweb" object for both web cores. The page calls ucweb.startRequest(command, args)
 * (the JS-SDK bridge script polls through it) and ucweb.startRequestSync(command, args). The
 * system core calls these on its own bridge thread; there a request runs later on the main
 * thread and answers "" at once.
 */
public abstract class SystemJsCallback implements SystemJsCallBackInterface {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @JavascriptInterface
    public final String startRequest(String command, String[] params) {
        // On the main thread the callback runs at once and its answer goes straight back.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return onSystemJsCallback(command, params);
        }
        this.mainHandler.post(new SystemJsCallRunnable(this, command, params));
        return "";
    }

    @JavascriptInterface
    public final String startRequestSync(String command, String[] params) {
        // No thread switch here: the sync callback runs on whatever thread calls, the bridge
        // thread included.
        return onSystemJsCallbackSync(command, params);
    }
}
