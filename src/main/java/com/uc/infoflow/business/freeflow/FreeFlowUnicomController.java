/*
 * Rewrites request URLs to proxy hosts while an order is recorded, and keeps the order state and
 * proxy host map in KeyValueStore. Order state is written from cookies by
 * updateOrderStateFromCookie, or from a server query: checkUnicomOrder, then
 * UnicomOrderRequestListener, then UnicomStateCallback, then setUnicomState. hostMap is loaded
 * lazily from its stored encoded form and replaced by HostMapCallback when fetchProxyHostList's
 * response arrives. hasUnicomOrder needs both a non-zero state and a stored phone number, and it
 * gates URL rewriting.
 */
package com.uc.infoflow.business.freeflow;

import android.os.Message;
import android.webkit.CookieManager;

import com.uc.base.net.AsyncHttpClient;
import com.uc.base.util.assistant.UCCallback;
import com.uc.business.us.UcParamService;
import com.uc.framework.MsgIds;
import com.uc.framework.core.Environment;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.model.KeyValueStore;
import com.uc.util.base.net.URLUtil;
import com.uc.util.base.string.StringUtils;

import java.util.HashMap;
import java.util.Map;

public final class FreeFlowUnicomController extends FreeFlowMessageHandler {
    /**
     * Either value gives the same return from handleMessageSync. It only decides whether the debug
     * strings are built.
     */
    private static boolean DEBUG = true;
    private ProxyRequestHelper networkHelper;
    /**
     * Maps original hosts to proxy hosts. Null means not loaded yet. It is package-private so
     * HostMapCallback can assign it.
     */
    Map hostMap;

    public FreeFlowUnicomController(Environment environment) {
        super(environment);
        this.networkHelper = new ProxyRequestHelper();
        this.hostMap = null;
        this.acceptedMessageIds.add(Integer.valueOf(MsgIds.MSG_UNICOM_CHANGE_URL));
        this.acceptedMessageIds.add(Integer.valueOf(MsgIds.MSG_UNICOM_UPDATE_ORDER_STATE_BY_COOKIE));
        this.acceptedMessageIds.add(Integer.valueOf(MsgIds.MSG_UNICOM_IS_PROXY_HOST));
    }

    @Override
    public final boolean isMessageAccepted(int i) {
        return this.acceptedMessageIds.contains(Integer.valueOf(i));
    }

    @Override
    public final void handleMessage(Message message) {
        // Only the cookie update runs here. The other accepted ids are answered through
        // handleMessageSync.
        if (MsgIds.MSG_UNICOM_UPDATE_ORDER_STATE_BY_COOKIE == message.what) {
            updateOrderStateFromCookie();
        }
    }

    @Override
    public final Object handleMessageSync(Message message) {
        Object obj = null;
        // Returns the rewritten URL, or null when data is missing, no order exists, the host is
        // not in the map, or its proxy is empty.
        if (MsgIds.MSG_UNICOM_CHANGE_URL == message.what) {
            if (message.peekData() != null) {
                String string = message.peekData().getString("198B8E2C6427FDAB2F69852B8DACCD8D");
                String str;
                if (StringUtils.isNotEmpty(string)) {
                    loadHostMapIfNeeded();
                    if (hasUnicomOrder() && this.hostMap != null && StringUtils.isNotEmpty(string)) {
                        String hostFromUrl = URLUtil.getHostFromUrl(string);
                        if (StringUtils.isNotEmpty(hostFromUrl)) {
                            String str2 = (String) this.hostMap.get(hostFromUrl);
                            if (StringUtils.isNotEmpty(str2)) {
                                // String.replace swaps every occurrence of the host text, not just
                                // the host part. With a.com→p.net, "a.com/x?r=a.com" becomes
                                // "p.net/x?r=p.net".
                                str = string.replace(hostFromUrl, str2);
                            } else {
                                str = null;
                            }
                        } else {
                            str = null;
                        }
                    } else {
                        str = null;
                    }
                } else {
                    str = null;
                }
                // Debug messages are built but never logged.
                if (DEBUG) {
                    if (str != null) {
                        new StringBuilder("changeURLSuccess ").append(string).append(" to ").append((Object) str);
                        return str;
                    }
                    new StringBuilder("changeURLFail ").append(string).append(" to ").append((Object) str);
                }
                obj = str;
            }
        } else if (MsgIds.MSG_UNICOM_IS_PROXY_HOST == message.what && message.peekData() != null) {
            String string2 = message.peekData().getString("198B8E2C6427FDAB2F69852B8DACCD8D");
            if (StringUtils.isNotEmpty(string2)) {
                Boolean valueOf = Boolean.valueOf(false);
                if (StringUtils.isNotEmpty(string2)) {
                    String hostFromUrl2 = URLUtil.getHostFromUrl(string2);
                    if (this.hostMap != null && !this.hostMap.isEmpty() && (this.hostMap.keySet().contains(hostFromUrl2) || this.hostMap.values().contains(hostFromUrl2))) {
                        valueOf = Boolean.valueOf(true);
                    }
                }
                obj = valueOf;
            }
        }
        return obj;
    }

    /**
     * Reads the cookie set for the order URL, which is configurable with a default. It splits the
     * cookie into name=value pairs, so "unicom_phonenum=123; unicom_state=2" gives phone "123" and
     * state 2. A missing or non-numeric state is parsed with default 0.
     */
    public final void updateOrderStateFromCookie() {
        String ucParam = UcParamService.getInstance().getUcParam("free_flow_unicom_order_url");
        String str;
        if (StringUtils.isEmpty(ucParam)) {
            str = "http://freeflow-partner.example?channelId=GZFS";
        } else {
            str = ucParam;
        }
        String cookie = CookieManager.getInstance().getCookie(str);
        Map hashMap = new HashMap();
        if (StringUtils.isNotEmpty(cookie)) {
            String[] splitAndTrim = StringUtils.splitAndTrim(cookie, ";");
            if (splitAndTrim != null && splitAndTrim.length > 0) {
                for (String splitAndTrim2 : splitAndTrim) {
                    String[] splitAndTrim3 = StringUtils.splitAndTrim(splitAndTrim2, "=");
                    if (splitAndTrim3 != null && splitAndTrim3.length == 2) {
                        // Pairs with more or fewer than two parts are skipped, so a value that
                        // itself contains '=' is dropped.
                        hashMap.put(splitAndTrim3[0], splitAndTrim3[1]);
                    }
                }
            }
        }
        // The cookie variable is reused here to hold the phone number.
        cookie = (String) hashMap.get("unicom_phonenum");
        String stringValue = (String) hashMap.get("unicom_state");
        int parseInt = StringUtils.parseInt(stringValue, 0);
        FreeFlowLog.log("dev_test_freeflow", "FreeFlowUnicomController handleMessage MSG_UNICOM_UPDATE_ORDER_STATE_BY_COOKIE: [phonenum: " + cookie + ", state: " + stringValue + "]");
        // Values are stored only when a phone number is present. A stored state of 0 still leaves
        // hasUnicomOrder false.
        if (StringUtils.isNotEmpty(cookie)) {
            KeyValueStore.setIntValue("3D0E0CF9DC73726B6F11988B05066D39", 2);
            KeyValueStore.setStringValue("A184C07EB3EE9B1E758E541FDB277EDC", cookie);
            KeyValueStore.setIntValue("81ADDEFE8D9DBC2D5344BA68E15942F0", parseInt);
        }
        // Fetches the host list only when an order exists and no hosts are held in memory.
        if (hasUnicomOrder() && (this.hostMap == null || this.hostMap.size() <= 0)) {
            fetchProxyHostList();
        }
    }

    public static boolean hasUnicomOrder() {
        return KeyValueStore.getIntValue("81ADDEFE8D9DBC2D5344BA68E15942F0", 0) != 0 && StringUtils.isNotEmpty(KeyValueStore.getStringValue("A184C07EB3EE9B1E758E541FDB277EDC", null));
    }

    /**
     * Queries the order only when a phone number is stored. The host list is fetched in every
     * case.
     */
    public final void checkUnicomOrder(UCCallback uCCallback) {
        String stringValue = KeyValueStore.getStringValue("A184C07EB3EE9B1E758E541FDB277EDC", null);
        if (StringUtils.isNotEmpty(stringValue)) {
            ProxyRequestHelper proxyRequestHelper = this.networkHelper;
            UnicomStateCallback unicomStateCallback = new UnicomStateCallback(this, uCCallback);
            String str = "http://" + FreeFlowHostConfig.getTransferHost() + "/webapp/shortvideo/10010/isbuy/";
            // Keeps the first ten digits of the 13-digit millisecond string, which are the whole
            // seconds. This holds only while the millisecond count has 13 digits.
            long parseLong = Long.parseLong(String.valueOf(System.currentTimeMillis()).toString().substring(0, 10));
            Map createParams = ProxyRequestHelper.buildBaseParams(parseLong, stringValue);
            String sign = proxyRequestHelper.buildSign(parseLong, createParams);
            // The sign is built from the same timestamp and parameter map, and is appended last.
            String url = URLUtil.addParamsToUrl(ProxyRequestHelper.appendParams(str, createParams), "sign", sign);
            UnicomOrderRequestListener unicomOrderRequestListener = new UnicomOrderRequestListener(proxyRequestHelper, unicomStateCallback);
            AsyncHttpClient httpRequester = new AsyncHttpClient(unicomOrderRequestListener);
            httpRequester.sendAsync(httpRequester.createRequest(url));
        }
        fetchProxyHostList();
    }

    /**
     * Loads the stored map first, so rewriting can use it until the response arrives. The base
     * parameters get "" in place of a phone number.
     */
    private void fetchProxyHostList() {
        loadHostMapIfNeeded();
        ProxyRequestHelper proxyRequestHelper = this.networkHelper;
        HostMapCallback hostMapCallback = new HostMapCallback(this);
        String ucParam = UcParamService.getInstance().getUcParam("free_flow_unicom_server_host");
        StringBuilder stringBuilder = new StringBuilder("http://");
        if (StringUtils.isEmpty(ucParam)) {
            ucParam = "freeflow-partner.example";
        }
        stringBuilder.append(ucParam);
        stringBuilder.append("/proxy_address/multiple/");
        String str = stringBuilder.toString();
        long parseLong = Long.parseLong(String.valueOf(System.currentTimeMillis()).toString().substring(0, 10));
        Map createParams = ProxyRequestHelper.buildBaseParams(parseLong, "");
        String sign = proxyRequestHelper.buildSign(parseLong, createParams);
        String url = URLUtil.addParamsToUrl(ProxyRequestHelper.appendParams(str, createParams), "sign", sign);
        ProxyHostListListener proxyHostListListener = new ProxyHostListListener(proxyRequestHelper, hostMapCallback);
        AsyncHttpClient httpRequester = new AsyncHttpClient(proxyHostListListener);
        httpRequester.sendAsync(httpRequester.createRequest(url));
    }

    /**
     * decodeHostMap returns an empty map when nothing is stored, so afterwards hostMap is non-null
     * unless decoding threw. With an empty map, rewriting returns null.
     */
    private void loadHostMapIfNeeded() {
        if (this.hostMap == null) {
            this.hostMap = FreeFlowJsonUtils.decodeHostMap(KeyValueStore.getStringValue("8CB8966934486819FC689286EBCB861E", null));
        }
    }

    public static String getUnicomPhoneNum() {
        return KeyValueStore.getStringValue("A184C07EB3EE9B1E758E541FDB277EDC", null);
    }

    public static void setUnicomPhoneNum(String str) {
        KeyValueStore.setStringValue("A184C07EB3EE9B1E758E541FDB277EDC", str);
    }

    public static void setUnicomState(int i) {
        KeyValueStore.setIntValue("81ADDEFE8D9DBC2D5344BA68E15942F0", i);
    }

    /**
     * Maps the stored state as follows: 1 or 3 gives 0, 2 gives 2, and any other value or no order
     * gives -1.
     */
    public final int getUnicomStatus() {
        int i = -1;
        if (hasUnicomOrder()) {
            switch (KeyValueStore.getIntValue("81ADDEFE8D9DBC2D5344BA68E15942F0", 0)) {
                case 1:
                case 3:
                    i = 0;
                    break;
                case 2:
                    i = 2;
                    break;
            }
        }
        return i;
    }

    /**
     * Requires both arguments non-null and four ChannelUtils checks, one of which receives str2.
     * Any query is stripped before the extension substring test, so "a.png?w=1" is true but
     * "a?f=.png" is false.
     */
    public static boolean isFreeFlowImageUrl(String str, String str2) {
        if (!(str == null || str2 == null || !ChannelUtils.isUnionFreeState() || !ChannelUtils.isFreeFlowFlagOn() || !ChannelUtils.isFreeFlowContentEnabled() || !ChannelUtils.sendDataMessage(str2))) {
            if (str.contains("?")) {
                String[] split = str.split("[?]");
                if (split != null && split.length > 1) {
                    str = split[0];
                }
            }
            if (str.contains(".jpg") || str.contains(".jpeg") || str.contains(".png")) {
                return true;
            }
        }
        return false;
    }
}
