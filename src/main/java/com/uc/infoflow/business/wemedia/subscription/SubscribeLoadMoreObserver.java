/*
 * Takes the result of a load-more request and appends its items to SubscriptionModel's
 * subscriptions, then tells the model's observers.
 */
package com.uc.infoflow.business.wemedia.subscription;

import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.wemedia.bean.WemediaResponse;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.infoflow.business.wemedia.util.ObjectUtils;

import java.util.List;

final class SubscribeLoadMoreObserver implements Observer {
    final SubscriptionModel model;

    SubscribeLoadMoreObserver(SubscriptionModel subscriptionModel) {
        this.model = subscriptionModel;
    }

    @Override
    public final void onSuccess(Object obj, List list) {
        WemediaResponse.MessageFeed response = (WemediaResponse.MessageFeed) obj;
        if (response != null && response.items != null) {
            // The response is merged only when the value taken from list, with -1 as the default
            // passed in, equals the model's current last position; any other response is dropped
            // without notifying.
            if (((Long) ObjectUtils.firstOrDefault(list, Long.valueOf(-1L))).longValue() == this.model.getLastPos()) {
                int size = this.model.subscriptions.size();
                boolean hasNewItems = SubscriptionModel.containsNewItems(this.model, response.items);
                SubscriptionModel.mergeSubscriptions(this.model, response.items, true, false);
                // The size is taken before the merge: with 10 stored entries the list is always
                // persisted, while with 40 it is persisted only if the page brought new items, but
                // observers are notified either way.
                if (size < 25 || hasNewItems) {
                    SubscriptionModel.persistSubscriptions(this.model);
                }
                this.model.notifyObservers((NotifyItem) null);
            }
        }
    }

    @Override
    public final void onError(ErrorResponse errorResponse, List list) {
    }
}
