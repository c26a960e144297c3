// Stand-in for the web view core's browser-chrome client; the defaults do what the platform's do.
package com.uc.webview.export;

public class WebChromeClient {
    public interface CustomViewCallback {
        void onCustomViewHidden();
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
