// Stand-in for the web view core's entry: clears the caches of the live web views; the platform keeps no
// HTTP cache the app can read, so a cached answer is never found.
package com.uc.webview.export.extension;

import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

public final class UCCore {
    private UCCore() {
    }

    public static void clearHttpCache() {
        WebView.clearAllCaches();
    }

    public static void notifyCoreEvent(int event, Object data) {
    }

    public static WebResourceResponse getResponseByUrl(String url) {
        return null;
    }
}
