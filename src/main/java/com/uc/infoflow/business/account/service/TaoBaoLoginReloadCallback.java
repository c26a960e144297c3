/*
 * Login callback tied to a web view. On success it reloads the page, when one was given, and asks
 * the TaoBao service for a token; failures are ignored.
 */
package com.uc.infoflow.business.account.service;

import com.alimama.tunion.sdk.TUnionLoginCallback;
import com.uc.webview.export.WebView;

public final class TaoBaoLoginReloadCallback implements TUnionLoginCallback {
    final TaoBaoPlugService taoBaoService;
    final WebView webView;

    public TaoBaoLoginReloadCallback(TaoBaoPlugService taoBaoPlugService, WebView webView) {
        this.taoBaoService = taoBaoPlugService;
        this.webView = webView;
    }

    @Override
    public final void onSuccess() {
        // A null web view only skips the reload, and the token request still runs.
        if (this.webView != null) {
            this.webView.reload();
        }
        TaoBaoPlugService.requestToken(this.taoBaoService);
    }

    @Override
    public final void onFailure(int i, String str) {
    }
}
