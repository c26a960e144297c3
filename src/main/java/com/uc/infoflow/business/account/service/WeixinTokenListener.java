/*
 * Turns the Weixin token response body into a result for `WeixinPlugService.callback`. Nothing
 * happens when `callback` is null. A null body, or JSON that fails to parse or lacks
 * `access_token` or `openid`, yields `onError(null)`; otherwise `onComplete` gets the map from
 * `parseWxToken`.
 */
package com.uc.infoflow.business.account.service;

import com.uc.business.IBusinessHandlerListener;
import com.uc.business.IBusinessRequest;
import com.uc.util.base.assistant.ExceptionHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class WeixinTokenListener implements IBusinessHandlerListener {
    final WeixinPlugService plugService;

    WeixinTokenListener(WeixinPlugService weixinPlugService) {
        this.plugService = weixinPlugService;
    }

    @Override
    public final void onBusinessRequestFinished(IBusinessRequest iBusinessRequest, byte[] bArr) {
        if (this.plugService.callback != null) {
            if (bArr == null) {
                this.plugService.callback.onError(null);
                return;
            }
            // The bytes are decoded with the platform default charset.
            String str = new String(bArr);
            try {
                JSONObject jSONObject = new JSONObject(str);
                this.plugService.callback.onComplete(WeixinPlugService.parseWxToken(jSONObject));
                new StringBuilder("Token =").append(jSONObject.toString());
            } catch (JSONException e) {
                ExceptionHandler.processSilentException(e);
                this.plugService.callback.onError(null);
            }
        }
    }

    @Override
    public final void onBusinessRequestFailed(int i, String str, IBusinessRequest iBusinessRequest) {
    }
}
