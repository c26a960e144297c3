/*
 * Empty hooks for the web core's extension events, which subclasses override as needed.
 */
package com.uc.infoflow.webcontent.webclient;

import com.uc.webview.export.WebView;

import java.util.HashMap;

/**
 * What a window does with the web core's extension events: WebViewEventProxy calls these hooks.
 */
public class BaseWebViewEventListener {

    /** The page's first layout is done; isFirst is true for the first page of the window. */
    public void onFirstLayoutFinished(boolean isFirst, String url) {
    }

    public void onWebViewEvent(WebView view, int event, Object data) {
    }

    /** The headers the core got with the page's main response. */
    public void onReceivedDispatchResponse(HashMap headers) {
    }
}
