/*
 * Exposes the model's subscriptions as a list and falls back to a single default subscription when
 * the list is empty. Three subscriptions give a count of 3; none with a default gives 1; none
 * without a default gives 0.
 */
package com.uc.infoflow.business.wemedia.subscription;

import com.uc.infoflow.business.wemedia.bean.SubscriptionInfo;
import com.uc.infoflow.business.wemedia.model.IDataList;

final class SubscriptionDataList implements IDataList {
    final SubscriptionModel subscriptionModel;

    SubscriptionDataList(SubscriptionModel subscriptionModel) {
        this.subscriptionModel = subscriptionModel;
    }

    @Override
    public final Object getItem(int index, Object[] objArr) {
        if (!subscriptionModel.subscriptions.isEmpty()) {
            // index is not range-checked here, so callers must keep it below getCount.
            return (SubscriptionInfo) subscriptionModel.subscriptions.get(index);
        }
        // With the list empty, every index returns the same default, which matches the count of 1.
        if (subscriptionModel.defaultSubscription != null) {
            return subscriptionModel.defaultSubscription;
        }
        return null;
    }

    @Override
    public final int getCount(Object... objArr) {
        if (!subscriptionModel.subscriptions.isEmpty()) {
            return subscriptionModel.subscriptions.size();
        }
        if (subscriptionModel.defaultSubscription != null) {
            return 1;
        }
        return 0;
    }
}
