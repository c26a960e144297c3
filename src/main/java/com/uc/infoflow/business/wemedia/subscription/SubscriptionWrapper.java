/*
 * Wraps a SubscriptionInfo as a HomeItem, passing 8 to its constructor, so subscriptions can sit
 * in HomeItem lists.
 */
package com.uc.infoflow.business.wemedia.subscription;

import com.uc.infoflow.business.wemedia.bean.SubscriptionInfo;
import com.uc.infoflow.business.wemedia.homepage.model.HomeItem;

public class SubscriptionWrapper extends HomeItem {
    public final SubscriptionInfo bean;

    public SubscriptionWrapper(SubscriptionInfo info) {
        super(8);
        this.bean = info;
    }
}
