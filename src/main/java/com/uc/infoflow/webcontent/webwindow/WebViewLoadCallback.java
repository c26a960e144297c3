/*
 * Runs before each navigation the widget starts. When the web view's core type is 3, the web
 * client is prepared for loading, and every call also asks VideoSoUpgradeService to check for an
 * upgrade.
 */
package com.uc.infoflow.webcontent.webwindow;

import com.uc.infoflow.business.media.mediaplayer.VideoSoUpgradeService;
import com.uc.infoflow.webcontent.webclient.InfoFlowWebViewClient;

final class WebViewLoadCallback implements WebWidget.WebViewCallBack {
    final InfoFlowWebViewClient mWebClient;
    final WebWidget mWidget;

    WebViewLoadCallback(WebWidget widget, InfoFlowWebViewClient webClient) {
        this.mWidget = widget;
        this.mWebClient = webClient;
    }

    @Override
    public final void onUrlLoading() {
        if (this.mWidget.mWebView.getCurrentViewCoreType() == 3) {
            this.mWebClient.prepareForLoading();
        }
        VideoSoUpgradeService.getInstance().checkUpgrade();
    }
}
