/*
 * Parses the response body with parseOrderStatus and puts the status at key 0 of a pooled Params,
 * with -1 on failure. It then calls callback and recycles the Params. The other events do nothing,
 * so an error or cancel never reaches callback.
 */
package com.uc.infoflow.business.freeflow;

import com.uc.base.net.IHttpEventListener;
import com.uc.base.net.adaptor.Headers;
import com.uc.base.net.metrics.IHttpConnectionMetrics;
import com.uc.base.util.assistant.UCCallback;
import com.uc.infoflow.base.params.Params;

final class TelecomOrderStateListener implements IHttpEventListener {
    final UCCallback callback;
    final RequestSigner signer;

    TelecomOrderStateListener(RequestSigner requestSigner, UCCallback uCCallback) {
        this.signer = requestSigner;
        this.callback = uCCallback;
    }

    @Override
    public final void onHeaderReceived(Headers headers) {
    }

    @Override
    public final void onBodyReceived(byte[] bArr, int i) {
        // Decodes the whole array with the platform default charset, whatever the value of i.
        String str = new String(bArr);
        int parseOrderStatus = TelecomOrderParser.parseOrderStatus(str);
        FreeFlowLog.log("dev_test_freeflow", "FreeFlowTelecomNetworkHelper retriveOrderState onBodyReceived: " + str + "(" + parseOrderStatus + ")");
        Params obtain = Params.obtain();
        obtain.put(0, Integer.valueOf(parseOrderStatus));
        if (this.callback != null) {
            this.callback.handleCallback(obtain);
        }
        obtain.recycle();
    }

    @Override
    public final void onStatusMessage(String str, int i, String str2) {
    }

    @Override
    public final void onMetrics(IHttpConnectionMetrics iHttpConnectionMetrics) {
    }

    @Override
    public final void onError(int i, String str) {
    }

    @Override
    public final void onRequestCancel() {
    }

    @Override
    public final boolean onRedirect(String str) {
        return false;
    }
}
