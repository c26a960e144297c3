/*
 * A lazy handle to one subscription that keeps only the model and the id. getData looks the id up
 * in the model's current list on each call, so it returns null once that entry is removed.
 */
package com.uc.infoflow.business.wemedia.subscription;

import com.uc.infoflow.business.wemedia.model.IDataItem;

public final class SubscriptionDataItem implements IDataItem {
    final SubscriptionModel model;
    final String subscriptionId;
    
    public SubscriptionDataItem(SubscriptionModel model, String subscriptionId) {
        this.model = model;
        this.subscriptionId = subscriptionId;
    }

    @Override
    public final Object getData() {
        return model.findSubscription(subscriptionId);
    }
}
