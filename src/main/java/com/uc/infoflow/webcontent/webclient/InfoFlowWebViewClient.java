/*
 * Passes the core's loading callbacks on to a window's BaseWebViewClient after updating the
 * widget. A start records the URL and hides the error view, a finish hides the loading view, and
 * an error hides it and shows the error view. The URL recorded at page start is what resource
 * requests are compared against to tell the main frame apart.
 */
package com.uc.infoflow.webcontent.webclient;

import android.graphics.Bitmap;
import android.view.View;

import com.uc.infoflow.webcontent.webwindow.WebWidget;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

/**
 * The web view client of a WebWidget: it keeps the widget's URL, loading and error views in step
 * with the page and hands every event to the window's BaseWebViewClient.
 */
public class InfoFlowWebViewClient extends WebViewClient {
    protected final WebWidget mWidget;
    protected final BaseWebViewClient mClient;

    public InfoFlowWebViewClient(WebWidget widget, BaseWebViewClient client) {
        this.mWidget = widget;
        // A null client becomes the no-op base client, so the overrides never check for null.
        this.mClient = client != null ? client : new BaseWebViewClient();
    }

    /**
     * A new load starts: the error page of an earlier failure goes away.
     */
    public final void prepareForLoading() {
        if (this.mWidget.mErrorView != null) {
            this.mWidget.mErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // shouldOverrideUrl is asked first, and shouldInterceptUrl only when it declines. Either
        // one returning true keeps the core from loading the link.
        if (this.mClient.shouldOverrideUrl(url)) {
            return true;
        }
        return this.mClient.shouldInterceptUrl(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Set before the hook runs, so the hook and later main-frame checks see the new URL.
        this.mWidget.mCurrentUrl = url;
        prepareForLoading();
        this.mClient.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        this.mWidget.hideLoadingView();
        this.mClient.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.mWidget.hideLoadingView();
        if (this.mWidget.mErrorView != null) {
            this.mWidget.mErrorView.setVisibility(View.VISIBLE);
        }
        this.mClient.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        this.mClient.onLoadResource(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Main frame only on an exact match with the current URL. Any other URL, even one that
        // differs only by a fragment, counts as a sub-resource. isReload is always false here.
        boolean isMainFrame = url != null && url.equals(this.mWidget.mCurrentUrl);
        return this.mClient.interceptRequest(isMainFrame, false, url);
    }
}
