// Stand-in for the web view core's extension client: core events beyond the platform's; the system core
// sends none of them, so the defaults do nothing.
package com.uc.webview.export.extension;

import com.uc.webview.export.WebView;

import java.util.HashMap;

public class UCClient {
    public void onWebViewEvent(WebView view, int event, Object data) {
    }

    public void onFirstLayoutFinished(boolean isFirst, String url) {
    }

    public void onReceivedDispatchResponse(HashMap map) {
    }
}
