/*
 * A list entry with no fields. EnabledDelegate treats it as not tappable because its class is not
 * one of the four that delegate accepts.
 */
package com.uc.infoflow.business.wemedia.subscription.rank.model;

import com.uc.infoflow.business.wemedia.homepage.model.HomeItem;

public class SubscriptionEmptyData extends HomeItem {
    public SubscriptionEmptyData() {
        super(111);
    }
}
