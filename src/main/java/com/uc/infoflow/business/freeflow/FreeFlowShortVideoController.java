/*
 * Answers a synchronous request for proxy parameters for a URL, and fetches package order state
 * over HTTP. handleMessageSync returns a Bundle holding one of two fixed proxy addresses, chosen
 * at random, plus a header map whose token RequestSigner signs. fetchPackage sends the stored
 * value encrypted as the mdn parameter. The response goes through TelecomOrderStateListener, which
 * parses the status, then through StateSaveCallback, which stores it before calling the caller's
 * callback.
 */
package com.uc.infoflow.business.freeflow;

import android.os.Bundle;
import android.os.Message;

import com.uc.base.net.AsyncHttpClient;
import com.uc.base.secure.EncryptHelper;
import com.uc.base.util.assistant.UCCallback;
import com.uc.framework.MsgIds;
import com.uc.framework.core.Environment;
import com.uc.model.KeyValueStore;
import com.uc.util.base.net.URLUtil;
import com.uc.util.base.string.StringUtils;

import java.util.HashMap;

public final class FreeFlowShortVideoController extends FreeFlowMessageHandler {
    /**
     * Shared with each TelecomOrderStateListener. Its random field picks the proxy address.
     */
    private RequestSigner requestSigner;

    public FreeFlowShortVideoController(Environment environment) {
        super(environment);
        this.requestSigner = new RequestSigner();
        this.acceptedMessageIds.add(Integer.valueOf(MsgIds.MSG_TELECOM_GET_PROXY_PARAMS));
    }

    @Override
    public final void handleMessage(Message message) {
    }

    @Override
    public final Object handleMessageSync(Message message) {
        Bundle data;
        // Returns null unless the id matches, a data bundle is attached, and the URL string in it
        // is non-empty.
        if (MsgIds.MSG_TELECOM_GET_PROXY_PARAMS == message.what && message.peekData() != null) {
            String string = message.peekData().getString("198B8E2C6427FDAB2F69852B8DACCD8D");
            if (StringUtils.isNotEmpty(string)) {
                String hostFromUrl = URLUtil.getHostFromUrl(string);
                data = new Bundle();
                String stringValue = KeyValueStore.getStringValue("DD820F0283A564854A4DF1064ECB0BCD", null);
                RequestSigner requestSigner = this.requestSigner;
                // nextInt(2) yields 0 or 1, so each of the two addresses is picked with equal
                // odds.
                data.putString("ED5D67E947F14F22A33DCE8AF82DF717", new String[]{"http://203.0.113.1:80", "http://203.0.113.2:80"}[requestSigner.random.nextInt(2)]);
                HashMap hashMap = new HashMap();
                // The same timestamp string is both sent and signed, so both must come from this
                // one reading.
                String valueOf = String.valueOf(System.currentTimeMillis());
                hashMap.put("spid", "YOUR_SPID");
                hashMap.put("host", hostFromUrl);
                hashMap.put("x-up-calling-line-id", stringValue);
                hashMap.put("timestamp", valueOf);
                // The signature concatenates spid, secret, host, timestamp and stored value in
                // this order. If nothing is stored, StringBuilder appends the text "null" in place
                // of the value.
                hashMap.put("token", RequestSigner.sign("YOUR_SPID", "YOUR_TOKEN_SECRET", hostFromUrl, valueOf, stringValue));
                data.putSerializable("720E5B8F442A7AEF8DA5A7DFA7E07703", hashMap);
                return data;
            }
        }
        data = null;
        return data;
    }

    // The stored order state is read, but the order is always reported as not cached.
    public static boolean isOrderCached() {
        KeyValueStore.getIntValue("06C0001D55B36B461FCD14AC8C513DEE", -1);
        StringUtils.isNotEmpty(KeyValueStore.getStringValue("DD820F0283A564854A4DF1064ECB0BCD", null));
        return false;
    }

    /**
     * The result arrives asynchronously. uCCallback receives Params with the status int at key 0,
     * or -1 if parsing failed.
     */
    public final void fetchPackage(UCCallback uCCallback) {
        TelecomOrderStateListener telecomOrderStateListener = new TelecomOrderStateListener(this.requestSigner, new StateSaveCallback(this, uCCallback));
        AsyncHttpClient httpRequester = new AsyncHttpClient(telecomOrderStateListener);
        httpRequester.sendAsync(httpRequester.createRequest(URLUtil.addParamsToUrl(URLUtil.addParamsToUrl(URLUtil.addParamsToUrl("http://m.video-host.example/webapp/shortvideo/118110/package", "mdn", EncryptHelper.encrypt(KeyValueStore.getStringValue("DD820F0283A564854A4DF1064ECB0BCD", null))), "package_id", "135000000000000242164"), "is_count_down_num", "0")));
    }
}
