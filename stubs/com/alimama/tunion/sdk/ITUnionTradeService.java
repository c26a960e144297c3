// Stand-in for the Taobao union SDK: its trade-page service.
package com.alimama.tunion.sdk;

import com.uc.webview.export.WebView;

public interface ITUnionTradeService {
    void onPageFinished(WebView webView, String url);
}
