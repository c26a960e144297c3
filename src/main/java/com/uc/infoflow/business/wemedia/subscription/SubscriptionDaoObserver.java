/*
 * Handles subscriptions read from the database and decides whether to use the list already in
 * memory, the cached list, or a network fetch.
 */
package com.uc.infoflow.business.wemedia.subscription;

import com.uc.framework.database.DaoObserver;

import java.util.List;

final class SubscriptionDaoObserver implements DaoObserver {
    final SubscriptionModel subscriptionModel;

    SubscriptionDaoObserver(SubscriptionModel subscriptionModel) {
        this.subscriptionModel = subscriptionModel;
    }

    @Override
    public final void onResult(Object o) {
        List subscriptionInfoList = (List) o;
        // A non-empty list in memory takes priority; the database result is ignored and observers
        // just refresh.
        if (!subscriptionModel.subscriptions.isEmpty()) {
            subscriptionModel.notifyObservers(null);
        } else if (subscriptionInfoList == null || subscriptionInfoList.size() <= 0) {
            subscriptionModel.fetchSubscribers(true);
        } else {
            SubscriptionModel.mergeSubscriptions(subscriptionModel, subscriptionInfoList, false, true);
            // On the first load, the cached entries are merged in, a sync from position -1 starts,
            // and the first-load state is finished.
            if (subscriptionModel.firstLoadPending) {
                subscriptionModel.dataSource.loadSubscribers(-1L, subscriptionModel.syncObserver);
                SubscriptionModel.finishFirstLoad(subscriptionModel);
            } else if (SubscriptionModel.isCacheStale()) {
                subscriptionModel.fetchSubscribers(true);
            }
        }
    }
}
