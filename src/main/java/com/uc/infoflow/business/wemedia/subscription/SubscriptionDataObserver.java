package com.uc.infoflow.business.wemedia.subscription;

import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.wemedia.bean.model.WemediaBlock;
import com.uc.infoflow.business.wemedia.util.ObjectUtils;

import java.util.List;

/**
 * Applies a subscription response only if its first parameter matches the model's current first
 * position, so stale responses are dropped.
 */
final class SubscriptionDataObserver implements Observer {
    final SubscriptionModel subscriptionModel;

    SubscriptionDataObserver(SubscriptionModel subscriptionModel) {
        this.subscriptionModel = subscriptionModel;
    }

    @Override
    public final void onSuccess(Object o, List list) {
        WemediaBlock wemediaBlock = (WemediaBlock) o;
        if (wemediaBlock != null) {
            // If the parameter list is empty, -1 is used.
            long longValue = (Long) ObjectUtils.firstOrDefault(list, -1L);
            if (longValue == this.subscriptionModel.getFirstPos()) {
                if (wemediaBlock.count == 1) {
                    // A count of 1 removes the returned items, and any other count calls
                    // updateSubscribeState(false) instead.
                    subscriptionModel.removeSubscription(wemediaBlock.items);
                } else {
                    subscriptionModel.updateSubscribeState(false);
                }
                // The model is updated, refreshed and saved before observers are notified, so they
                // read the final state.
                subscriptionModel.updateSubscriptions(wemediaBlock.items, false, false);
                subscriptionModel.refreshSubscriptions();
                subscriptionModel.saveSubscriptions();
                subscriptionModel.notifyObservers(null);
            }
        }
    }

    @Override
    public final void onError(ErrorResponse errorResponse, List list) {
    }
}
