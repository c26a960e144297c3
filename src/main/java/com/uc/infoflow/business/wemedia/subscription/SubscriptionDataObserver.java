/*
 * Applies a page of subscription messages from the network to the model, then trims, persists and
 * notifies, in that order. Errors are ignored and leave the model unchanged.
 */
package com.uc.infoflow.business.wemedia.subscription;

import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.wemedia.bean.WemediaResponse;
import com.uc.infoflow.business.wemedia.util.ObjectUtils;

import java.util.List;

final class SubscriptionDataObserver implements Observer {
    final SubscriptionModel subscriptionModel;

    SubscriptionDataObserver(SubscriptionModel subscriptionModel) {
        this.subscriptionModel = subscriptionModel;
    }

    @Override
    public final void onSuccess(Object o, List list) {
        WemediaResponse.MessageFeed wemediaBlock = (WemediaResponse.MessageFeed) o;
        // A null reply body is ignored.
        if (wemediaBlock != null) {
            // The first request argument is the position the request started from; -1 is used when
            // no argument came back.
            long longValue = (Long) ObjectUtils.firstOrDefault(list, -1L);
            // Replies whose start position differs from the model's current first position are
            // dropped without touching the model.
            if (longValue == this.subscriptionModel.getFirstPos()) {
                if (wemediaBlock.isWhole == 1) {
                    // A whole page (isWhole 1) replaces the returned items in place; any other
                    // page starts the list again.
                    SubscriptionModel.removeSubscriptions(subscriptionModel, wemediaBlock.items);
                } else {
                    SubscriptionModel.resetSubscriptions(subscriptionModel, false);
                }
                // Merging happens before the trim and the save, so the stored list and the
                // displayed list both hold the trimmed result.
                SubscriptionModel.mergeSubscriptions(subscriptionModel, wemediaBlock.items, false, false);
                SubscriptionModel.trimSubscriptions(subscriptionModel);
                SubscriptionModel.persistSubscriptions(subscriptionModel);
                subscriptionModel.notifyObservers(null);
            }
        }
    }

    @Override
    public final void onError(ErrorResponse errorResponse, List list) {
    }
}
