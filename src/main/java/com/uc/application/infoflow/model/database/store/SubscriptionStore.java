package com.uc.application.infoflow.model.database.store;

import com.uc.application.infoflow.model.database.dao.SubscriptionDao;
import com.uc.application.infoflow.model.database.dao.CacheDatabase;

public final class SubscriptionStore {
    public final SubscriptionDao subscriptionDao;

    public SubscriptionStore(CacheDatabase cacheDatabase) {
        this.subscriptionDao = new SubscriptionDao(cacheDatabase);
    }
}
