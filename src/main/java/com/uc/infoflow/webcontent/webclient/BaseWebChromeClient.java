/*
 * No-op hooks. InfoFlowWebChromeClient uses this class itself when it is given no client.
 */
package com.uc.infoflow.webcontent.webclient;

import com.uc.webview.export.WebView;

/**
 * What a window does with the page's title and progress: InfoFlowWebChromeClient calls these hooks.
 */
public class BaseWebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onProgressChanged(WebView view, int progress) {
    }
}
