/*
 * Receives the token requested by `TaoBaoPlugService.requestToken` and turns it into a login
 * result or a fallback to H5.
 */
package com.uc.infoflow.business.account.service;

import com.alimama.tunion.sdk.TUnionGetTokenCallBack;
import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.infoflow.base.stat.LoginStatReporter;
import com.uc.model.KeyValueStore;

import java.util.HashMap;

final class TaoBaoTokenCallback implements TUnionGetTokenCallBack {
    final TaoBaoPlugService service;

    TaoBaoTokenCallback(TaoBaoPlugService taoBaoPlugService) {
        this.service = taoBaoPlugService;
    }

    @Override
    public final void onSuccess(String str) {
        // A null token is ignored without an event. Otherwise the token is stored under the key
        // `getToken` and the H5 `isLogin` read, and `service.callback` gets `TOKEN` and `NAME`
        // "1006". `callback` is used without a null check, so it must be set before a token is
        // requested.
        if (str != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("TOKEN", str);
            hashMap.put("NAME", "1006");
            KeyValueStore.setStringValue("E6E4F19336166569D5060D4650515DE7", str);
            this.service.callback.onComplete(hashMap);
            LoginStatReporter.LoginStatHolder.getInstance();
            LoginStatReporter.reportTaobaoEvent(21, 0);
        }
    }

    @Override
    public final void onFailure(int i, String str) {
        new StringBuilder("TUnionGetTokenCallBack failed:").append(i).append(" ").append(str);
        // Error code -101 switches the service to H5 and opens the H5 login. Every failure, -101
        // included, reports event 22 with the code.
        if (i == -101) {
            this.service.strategy = TaoBaoPlugService.Strategy.TAOBAO_H5;
            MessageSender.getInstance().sendMessage(MsgIds.MSG_OPEN_TAOBAO_LOGIN);
        }
        LoginStatReporter.LoginStatHolder.getInstance();
        LoginStatReporter.reportTaobaoEvent(22, i);
    }
}
