/*
 * Stores a JavaScript share result on the controller: the returned JSON object becomes its pending
 * share and the URL given at construction its pending token.
 */
package com.uc.infoflow.business.share;

import com.uc.infoflow.base.jsinject.JsApiJsInvoker;

import org.json.JSONObject;

final class ShareJsCallback implements JsApiJsInvoker.InvokeJsCallback {
    final String url;
    final ShareController controller;

    ShareJsCallback(ShareController controller, String url) {
        this.controller = controller;
        this.url = url;
    }

    public final void onJsCallback(JSONObject object) {
        controller.pendingJsShare = object;
        controller.pendingJsToken = url;
    }
}
