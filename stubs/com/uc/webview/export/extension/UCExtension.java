// Stand-in for the web view core's extension of one web view: keeps its extension client.
package com.uc.webview.export.extension;

import com.uc.webview.export.WebView;

public class UCExtension {
    private final WebView webView;
    private UCClient client;

    public UCExtension(WebView webView) {
        this.webView = webView;
    }

    public void setClient(UCClient client) {
        this.client = client;
    }

    /** The address of the picture last pressed in the page, or null when none was. */
    public String getFocusedNodeImageUrl() {
        WebView.HitTestResult result = webView.getHitTestResult();
        if (result == null) {
            return null;
        }
        int type = result.getType();
        if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            return result.getExtra();
        }
        return null;
    }

    /** The system core handles its own touches; none are held back. */
    public boolean ignoreTouchEvent() {
        return false;
    }
}
