/*
 * Gets a list of subscriptions from a database query. It counts them, leaving out the first
 * default subscription found, and records the count as a "wemedia" status event. A null result is
 * reported as 0.
 */
package com.uc.infoflow.base.stat;

import com.uc.framework.database.DaoObserver;
import com.uc.infoflow.business.wemedia.bean.SubscriptionInfo;
import com.uc.infoflow.business.wemedia.subscription.SubscriptionModel;
import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBody;

import java.util.Iterator;
import java.util.List;

public final class WemediaCountCallback implements DaoObserver {
    final SubscriptionModel subscriptionManager;

    public WemediaCountCallback(SubscriptionModel subscriptionModel) {
        this.subscriptionManager = subscriptionModel;
    }

    @Override
    public final void onResult(Object result) {
        int count;
        List list = (List)result;
        if (list != null) {
            count = list.size();
            Iterator it = list.iterator();
            // At most one default subscription is excluded from the count
            while (it.hasNext()) {
                if (SubscriptionModel.isDefaultSubscription((SubscriptionInfo)it.next())) {
                    // For example, 5 subscriptions of which 2 are defaults give a count of 4.
                    count--;
                    break;
                }
            }
        } else {
            count = 0;
        }
        WaEventBody body = new WaEventBody();
        body.put("ev_ct", "bu_st").put("ev_ac", "wemedia").put("num", String.valueOf(count));
        WaEntry.record("status", body.build(), new String[0]);
    }
}
