/*
 * Runnable that carries one front-end API call. run hands the method name, parameters, mode and
 * extra string to the handler, then passes the result, with the callback id and name, to the
 * manager's sendResult.
 */
package com.uc.infoflow.base.jsinject;

import org.json.JSONObject;

final class JsApiTask implements Runnable {
    final JSApiManager apiManager;
    final JSApiManager.IJsSdkHandler handler;
    final String methodName;
    final JSONObject params;
    final int mode;
    final String extra;
    final String callbackId;
    final String callbackName;

    JsApiTask(JSApiManager apiManager, JSApiManager.IJsSdkHandler handler, String methodName,
            JSONObject option, int mode, String extra, String callbackId, String callbackName) {
        this.apiManager = apiManager;
        this.handler = handler;
        this.methodName = methodName;
        this.params = option;
        this.mode = mode;
        this.extra = extra;
        this.callbackId = callbackId;
        this.callbackName = callbackName;
    }

    @Override
    public final void run() {
        JSApiResult result = handler.execute(methodName, params, mode, extra);
        // A handler may return null, for example for a method it does not match. That case is
        // reported as UNKNOWN_ERROR with empty data, so the page still gets a callback.
        if (result == null) {
            result = new JSApiResult(JSApiResult.JsResultStatus.UNKNOWN_ERROR, "");
        }
        apiManager.sendResult(result, callbackId, callbackName, mode);
    }
}
