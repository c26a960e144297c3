/*
 * Callback for the subscription recommendation request. Only a non-null CreateResult with success
 * set makes the owner call checkUpdates(0); anything else leads to no fetch.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.audios.model.network.bean.response.CreateResult;

import java.util.List;

/**
 * Hears the subscription recommendation request (/1/reco/sub_reco). Once the server has taken it,
 * the followed albums are fetched again so recommended subscriptions show up.
 */
public final class RecommendCallback implements Observer {
    final AudioSubscribeModel owner;

    public RecommendCallback(AudioSubscribeModel subscribeModel) {
        this.owner = subscribeModel;
    }

    @Override
    public final void onSuccess(Object result, List callbackArgs) {
        CreateResult createResult = (CreateResult) result;
        if (createResult != null && createResult.success) {
            this.owner.checkUpdates(0);
        }
    }

    @Override
    public final void onError(ErrorResponse error, List callbackArgs) {
    }
}
