/*
 * Turns a Weibo SSO login result into a map for the Weibo service's result callback. On both
 * outcomes it first clears the service's pending-login flag.
 */
package com.uc.infoflow.business.account.service;

import android.os.Bundle;

import com.uc.infoflow.business.share.send.ISSOLoginResultListener;
import com.uc.infoflow.business.share.send.SSOLoginResult;

import java.util.HashMap;

final class WeiboSsoLoginListener implements ISSOLoginResultListener {
    final WeiboPlugService weiboService;

    WeiboSsoLoginListener(WeiboPlugService weiboPlugService) {
        this.weiboService = weiboPlugService;
    }

    @Override // com.uc.infoflow.business.share.send.ISSOLoginResultListener
    public final void onSSOLoginFailed(SSOLoginResult sSOLoginResult) {
        // The flag is cleared before the callback runs, so the callback never sees this login as
        // pending.
        this.weiboService.pendingLogin = false;
        HashMap hashMap = new HashMap();
        hashMap.put("NAME", "1002");
        hashMap.put("ERROR", String.valueOf(sSOLoginResult.type));
        hashMap.put("ACTION", "LOGIN");
        this.weiboService.callback.onError(hashMap);
    }

    @Override // com.uc.infoflow.business.share.send.ISSOLoginResultListener
    public final void onSSOLoginComplete(SSOLoginResult sSOLoginResult) {
        this.weiboService.pendingLogin = false;
        // A null result, or a result without extras, clears the flag but reports nothing, so
        // neither onComplete nor onError is called.
        if (sSOLoginResult != null && sSOLoginResult.extras != null) {
            IPlugResultInterface iPlugResultInterface = this.weiboService.callback;
            Bundle bundle = sSOLoginResult.extras;
            HashMap hashMap = null;
            if (bundle != null) {
                hashMap = new HashMap();
                // The map holds the access_token string from the extras, which is null when the
                // bundle lacks it, and the same NAME "1002" that the failure map uses.
                hashMap.put("TOKEN", bundle.getString("access_token"));
                hashMap.put("NAME", "1002");
            }
            iPlugResultInterface.onComplete(hashMap);
        }
    }
}
