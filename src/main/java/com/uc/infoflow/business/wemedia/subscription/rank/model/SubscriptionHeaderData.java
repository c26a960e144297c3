/*
 * A list entry with no fields of its own. ItemClickListener leaves taps on it unhandled, so they
 * never start the click lock.
 */
package com.uc.infoflow.business.wemedia.subscription.rank.model;

import com.uc.infoflow.business.wemedia.homepage.model.HomeItem;

public class SubscriptionHeaderData extends HomeItem {
    public SubscriptionHeaderData() {
        super(110);
    }
}
