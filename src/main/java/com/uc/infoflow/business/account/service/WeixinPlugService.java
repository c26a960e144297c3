/*
 * Lazily built singleton holding the Weixin API and the handler for its token request. The `wxApi`
 * field initializer runs before the constructor body, so registration can use it. Responses to
 * `businessHandler` requests go to `WeixinTokenListener`, which uses `parseWxToken` to turn the
 * JSON into the shared result map and reports to `callback`.
 */
package com.uc.infoflow.business.account.service;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.uc.base.system.platform.ContextHolder;
import com.uc.business.IBusinessHandlerListener;
import com.uc.business.SimpleBusinessHandler;
import com.uc.infoflow.AppKeys;
import com.uc.infoflow.business.share.export.WeixinShareFactory;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class WeixinPlugService extends PlugServiceBase {
    private static WeixinPlugService instance;
    public IPlugResultInterface callback;
    private IBusinessHandlerListener handlerListener = new WeixinTokenListener(this);
    public SimpleBusinessHandler businessHandler;
    public IWXAPI wxApi = WeixinShareFactory.createWxApi(ContextHolder.getContext());

    private WeixinPlugService() {
        ContextHolder.getContext();
        String wxAppId = AppKeys.getWxAppId();
        // With an empty or missing app id, the API is left unregistered and construction still
        // continues.
        if (!StringUtils.isEmpty(wxAppId)) {
            this.wxApi.registerApp(wxAppId);
        }
        this.businessHandler = new SimpleBusinessHandler();
        this.businessHandler.setBusinessListener(this.handlerListener);
    }

    public static WeixinPlugService getInstance() {
        if (instance == null) {
            instance = new WeixinPlugService();
        }
        return instance;
    }

    /**
     * A missing key throws, and the caller reports the login as failed.
     */
    static HashMap parseWxToken(JSONObject jSONObject) throws JSONException {
        HashMap hashMap = new HashMap();
        try {
            hashMap.put("TOKEN", jSONObject.getString("access_token"));
            hashMap.put("OPENID", jSONObject.getString("openid"));
            // `NAME` is "1003", and a missing `openid` fails the parse just as a missing
            // `access_token` does.
            hashMap.put("NAME", "1003");
        } catch (JSONException e) {
            ExceptionHandler.processSilentException(e);
            throw e;
        }
        return hashMap;
    }
}
