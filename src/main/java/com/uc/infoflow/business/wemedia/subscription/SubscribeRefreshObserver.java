/*
 * Handles the result of a full refresh for SubscriptionModel: a non-empty response replaces the
 * stored subscriptions, is persisted and is announced to the model's observers.
 */
package com.uc.infoflow.business.wemedia.subscription;

import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.wemedia.bean.WemediaResponse;
import com.uc.infoflow.business.wemedia.model.NotifyItem;

import java.util.List;

final class SubscribeRefreshObserver implements Observer {
    final SubscriptionModel model;

    SubscribeRefreshObserver(SubscriptionModel subscriptionModel) {
        this.model = subscriptionModel;
    }

    @Override
    public final void onSuccess(Object obj, List list) {
        WemediaResponse.MessageFeed response = (WemediaResponse.MessageFeed) obj;
        // A null or empty response, like an error, leaves the current list and its observers
        // untouched, so a refresh that returns nothing does not empty the feed.
        if (!(response == null || response.items == null || response.items.size() <= 0)) {
            SubscriptionModel.resetSubscriptions(this.model, true);
            SubscriptionModel.mergeSubscriptions(this.model, response.items, true, false);
            SubscriptionModel.persistSubscriptions(this.model);
            this.model.notifyObservers((NotifyItem) null);
        }
    }

    @Override
    public final void onError(ErrorResponse errorResponse, List list) {
    }
}
