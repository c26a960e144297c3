/*
 * Handles the proxy host list response. The body is parsed with parseProxyHostMap, passed to
 * ProxyRequestHelper.updateHostMap, and delivered to callback at key 1 of a pooled Params. All
 * other events do nothing, so on an error or a cancel the callback is never called.
 */
package com.uc.infoflow.business.freeflow;

import com.uc.base.net.IHttpEventListener;
import com.uc.base.net.adaptor.Headers;
import com.uc.base.net.metrics.IHttpConnectionMetrics;
import com.uc.base.util.assistant.UCCallback;
import com.uc.infoflow.base.params.Params;

import java.util.Map;

final class ProxyHostListListener implements IHttpEventListener {
    final UCCallback callback;
    final ProxyRequestHelper helper;

    ProxyHostListListener(ProxyRequestHelper proxyRequestHelper, UCCallback uCCallback) {
        this.helper = proxyRequestHelper;
        this.callback = uCCallback;
    }

    @Override
    public final void onHeaderReceived(Headers headers) {
    }

    @Override
    public final void onBodyReceived(byte[] bArr, int i) {
        // Decodes the whole array with the platform default charset. The length argument i is not
        // consulted.
        String body = new String(bArr);
        Map parseProxyHostMap = FreeFlowJsonUtils.parseProxyHostMap(body);
        FreeFlowLog.log("dev_test_freeflow", "retriveServerHostList onBodyReceived: " + body + ", " + parseProxyHostMap);
        ProxyRequestHelper.updateHostMap(parseProxyHostMap);
        Params obtain = Params.obtain();
        // The map is null if parsing failed or the return code did not match.
        obtain.put(1, parseProxyHostMap);
        if (this.callback != null) {
            this.callback.handleCallback(obtain);
        }
        // Params is recycled right after the callback returns, so the callback should take what it
        // needs during handleCallback.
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
