/*
 * Exposes one media entry of the subscription model as a data item: getData looks the stored key
 * up in subscriptionInfo on every call, so it returns whatever the map holds at that moment, or
 * null.
 */
package com.uc.infoflow.business.wemedia.homepage.cache;

import com.uc.infoflow.business.wemedia.bean.WeMediaInfo;
import com.uc.infoflow.business.wemedia.model.IDataItem;

final class CachedItemData implements IDataItem {
    final SubscriptionModel cache;
    final String cacheKey;

    CachedItemData(SubscriptionModel subscriptionModel, String wmId) {
        this.cache = subscriptionModel;
        this.cacheKey = wmId;
    }

    @Override
    public final Object getData() {
        return (WeMediaInfo) this.cache.subscriptionInfo.get(this.cacheKey);
    }
}
