/*
 * Callback for the login notice request. If the answer is a non-null CreateResult with success
 * set, it stores a flag and then calls the owner's checkUpdates(0). A null answer, an unsuccessful
 * answer or a network error changes nothing.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.audios.model.network.bean.response.CreateResult;
import com.uc.model.KeyValueStore;

import java.util.List;

/**
 * Hears the login notice (/1/sub/login_notify). Once the server has taken it, the notice is not
 * sent again, and the followed albums of the account are fetched.
 */
public final class LoginNotifyCallback implements Observer {
    final AudioSubscribeModel owner;

    public LoginNotifyCallback(AudioSubscribeModel subscribeModel) {
        this.owner = subscribeModel;
    }

    @Override
    public final void onSuccess(Object result, List callbackArgs) {
        CreateResult createResult = (CreateResult) result;
        if (createResult != null && createResult.success) {
            // The controller sends the notice only while this flag is unset.
            KeyValueStore.setBooleanValue("F204287E125442602AD066F1D58460FA", true);
            // Runs only after the flag is stored, so the fetch never starts for a notice the
            // server refused.
            this.owner.checkUpdates(0);
        }
    }

    @Override
    public final void onError(ErrorResponse error, List callbackArgs) {
    }
}
