/*
 * TUnion logout callback that, on success, reloads the given WebView if one was passed. It then
 * calls `TaoBaoPlugService.onLogoutSuccess`, which stamps `lastLoginTime` and sends
 * `MSG_TAOBAO_LOGOUT_FINISHED`. Failures are ignored.
 */
package com.uc.infoflow.business.account.service;

import com.alimama.tunion.sdk.TUnionLogoutCallback;
import com.uc.webview.export.WebView;

public final class TaoBaoLogoutReloadCallback implements TUnionLogoutCallback {
    final TaoBaoPlugService service;
    final WebView webView;

    public TaoBaoLogoutReloadCallback(TaoBaoPlugService taoBaoPlugService, WebView webView) {
        this.service = taoBaoPlugService;
        this.webView = webView;
    }

    @Override
    public final void onSuccess() {
        if (this.webView != null) {
            this.webView.reload();
        }
        // Runs whether or not a WebView was supplied.
        TaoBaoPlugService.onLogoutSuccess(this.service);
    }

    @Override
    public final void onFailure(int i, String str) {
    }
}
