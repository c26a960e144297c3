/*
 * Handles the result of a token fetch: a non-null token is sent as a message map and saved in the
 * key-value store, while a failure changes nothing.
 */
package com.uc.infoflow.business.account.service;

import com.alimama.tunion.sdk.TUnionGetTokenCallBack;
import com.uc.framework.MsgIds;
import com.uc.framework.MessageSender;
import com.uc.model.KeyValueStore;

import java.util.HashMap;

/**
 * Forwards a fetched TUnion token as a NAME 1006 message and stores it. Failures are ignored.
 */
final class TaoBaoTokenRefreshCallback implements TUnionGetTokenCallBack {
    final TaoBaoPlugService taoBaoService;

    TaoBaoTokenRefreshCallback(TaoBaoPlugService taoBaoPlugService) {
        this.taoBaoService = taoBaoPlugService;
    }

    @Override // com.alimama.tunion.sdk.TUnionGetTokenCallBack
    public final void onSuccess(String str) {
        // A null token sends nothing and leaves the stored value unchanged.
        if (str != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("TOKEN", str);
            hashMap.put("NAME", "1006");
            MessageSender.getInstance().sendMessage(MsgIds.reservedId91, 0, 0, hashMap);
            // The token is saved after the send and always under this one key, so a newer token
            // replaces the older one. An empty token is saved too, because only null is skipped.
            KeyValueStore.setStringValue("E6E4F19336166569D5060D4650515DE7", str);
        }
    }

    /**
     * The error code and message are dropped, so the token saved earlier stays in place.
     */
    @Override // com.alimama.tunion.sdk.TUnionGetTokenCallBack
    public final void onFailure(int i, String str) {
    }
}
