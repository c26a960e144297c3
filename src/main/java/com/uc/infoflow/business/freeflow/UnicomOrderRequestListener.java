/*
 * Listens to the unicom order-state HTTP request. A received body is parsed into a state code,
 * logged through FreeFlowLog, and handed to the callback under PARAM_KEY_ORDER_STATE (0). Errors,
 * cancellation, redirects and headers are ignored, so the callback fires only when a body arrives.
 */
package com.uc.infoflow.business.freeflow;

import com.uc.base.net.IHttpEventListener;
import com.uc.base.net.adaptor.Headers;
import com.uc.base.net.metrics.IHttpConnectionMetrics;
import com.uc.base.util.assistant.UCCallback;
import com.uc.infoflow.base.params.Params;

final class UnicomOrderRequestListener implements IHttpEventListener {
    final UCCallback callback;
    final ProxyRequestHelper owner;

    UnicomOrderRequestListener(ProxyRequestHelper proxyRequestHelper, UCCallback uCCallback) {
        this.owner = proxyRequestHelper;
        this.callback = uCCallback;
    }

    @Override
    public final void onBodyReceived(byte[] bArr, int i) {
        // Decodes the whole array with the platform default charset. The length argument is not
        // used and is overwritten by the parsed state.
        String str = new String(bArr);
        i = FreeFlowJsonUtils.parseState(str);
        FreeFlowLog.log("dev_test_freeflow", "retriveOrderState onBodyReceived: " + str + "(" + i + ")");
        Params obtain = Params.obtain();
        obtain.put(0, Integer.valueOf(i));
        if (this.callback != null) {
            this.callback.handleCallback(obtain);
        }
        // Recycled right after the callback returns, so the callback must copy anything it needs.
        obtain.recycle();
    }

    /**
     * No callback is made on error, so a waiting caller gets no answer for a failed request.
     */
    @Override
    public final void onError(int i, String str) {
    }

    @Override
    public final void onHeaderReceived(Headers headers) {
    }

    @Override
    public final void onMetrics(IHttpConnectionMetrics iHttpConnectionMetrics) {
    }

    @Override
    public final boolean onRedirect(String str) {
        return false;
    }

    @Override
    public final void onRequestCancel() {
    }

    @Override
    public final void onStatusMessage(String str, int i, String str2) {
    }
}
