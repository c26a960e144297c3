/*
 * Handles the reply to a Weibo token request. The body is parsed as JSON and passed through
 * WeiboPlugService.parseToken to the service callback's onComplete. A null body, a JSON error or a
 * failed request ends in onError(null).
 */
package com.uc.infoflow.business.account.service;

import com.uc.business.IBusinessHandlerListener;
import com.uc.business.IBusinessRequest;
import com.uc.util.base.assistant.ExceptionHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class WeiboTokenRequestListener implements IBusinessHandlerListener {
    final WeiboPlugService weiboService;

    WeiboTokenRequestListener(WeiboPlugService weiboPlugService) {
        this.weiboService = weiboPlugService;
    }

    @Override // com.uc.business.IBusinessHandlerListener
    public final void onBusinessRequestFinished(IBusinessRequest iBusinessRequest, byte[] bArr) {
        // When no callback is set, a finished request is ignored.
        if (this.weiboService.callback == null) {
            return;
        }
        if (bArr == null) {
            this.weiboService.callback.onError(null);
            return;
        }
        // The bytes are decoded with the platform default charset.
        String str = new String(bArr);
        try {
            JSONObject jSONObject = new JSONObject(str);
            this.weiboService.callback.onComplete(WeiboPlugService.parseToken(jSONObject));
            new StringBuilder("Token =").append(jSONObject.toString());
        } catch (JSONException e) {
            // A malformed body is not rethrown, and the callback gets onError(null) just as it
            // does for a null body.
            ExceptionHandler.processSilentException(e);
            this.weiboService.callback.onError(null);
        }
    }

    @Override // com.uc.business.IBusinessHandlerListener
    public final void onBusinessRequestFailed(int i, String str, IBusinessRequest iBusinessRequest) {
        this.weiboService.callback.onError(null);
    }
}
