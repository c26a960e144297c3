/*
 * Forwards the web core's extension callbacks to a single listener, which the constructor makes
 * non-null by falling back to a plain BaseWebViewEventListener. Event and dispatch-response calls
 * pass through unchanged; only the first-layout flag is filtered.
 */
package com.uc.infoflow.webcontent.webclient;

import com.uc.infoflow.webcontent.webwindow.WebWidget;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCClient;

import java.util.HashMap;

/**
 * The extension client of a WebWidget: the core's extension events go to the window's
 * BaseWebViewEventListener.
 */
public class WebViewEventProxy extends UCClient {
    protected final WebWidget mWidget;
    protected final BaseWebViewEventListener mListener;
    /**
     * Set after the first layout report, so the listener sees isFirst true at most once per proxy:
     * if the core reports true twice, the listener gets true, then false.
     */
    private boolean firstLayoutDone = false;

    public WebViewEventProxy(WebWidget widget, BaseWebViewEventListener listener) {
        this.mWidget = widget;
        this.mListener = listener != null ? listener : new BaseWebViewEventListener();
    }

    @Override
    public void onWebViewEvent(WebView view, int event, Object data) {
        this.mListener.onWebViewEvent(view, event, data);
    }

    @Override
    public void onFirstLayoutFinished(boolean isFirst, String url) {
        this.mListener.onFirstLayoutFinished(!this.firstLayoutDone && isFirst, url);
        this.firstLayoutDone = true;
    }

    @Override
    public void onReceivedDispatchResponse(HashMap headers) {
        this.mListener.onReceivedDispatchResponse(headers);
    }
}
