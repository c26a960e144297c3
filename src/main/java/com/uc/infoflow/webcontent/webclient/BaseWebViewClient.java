/*
 * Default page-loading hooks. InfoFlowWebViewClient forwards to them and uses this class itself in
 * place of a null client. Every default does nothing.
 */
package com.uc.infoflow.webcontent.webclient;

import android.graphics.Bitmap;

import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

/**
 * What a window does with its page's loading: InfoFlowWebViewClient calls these hooks. A hook
 * that returns true has taken the URL; the defaults take nothing and serve no response.
 */
public class BaseWebViewClient {

    /** A link the page is about to follow; true keeps the page from loading it. */
    public boolean shouldOverrideUrl(String url) {
        return false;
    }

    /** Asked after shouldOverrideUrl; true when the URL is handled by the app (not loaded). */
    public boolean shouldInterceptUrl(String url) {
        return false;
    }

    /** The page asks for the URL in a new window; true when it was opened. */
    public boolean openInNewWindow(String url) {
        return false;
    }

    /**
     * Called after the widget's current URL has been set and its error view hidden.
     */
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    /**
     * Called after the widget's loading view is hidden.
     */
    public void onPageFinished(WebView view, String url) {
    }

    /**
     * Called after the loading view is hidden and the error view shown.
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onLoadResource(WebView view, String url) {
    }

    /** A response for the resource instead of the network one, or null. */
    public WebResourceResponse interceptRequest(boolean isMainFrame, boolean isReload, String url) {
        return null;
    }
}
