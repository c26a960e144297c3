/*
 * Comparator that sorts SubscriptionInfo entries by pos in descending order and puts null entries
 * last.
 */
package com.uc.infoflow.business.wemedia.subscription;

import com.uc.infoflow.business.wemedia.bean.SubscriptionInfo;

import java.util.Comparator;

final class SubscriptionComparator implements Comparator{
    final SubscriptionModel subscriptionModel;

    SubscriptionComparator(SubscriptionModel subscriptionModel){
        this.subscriptionModel = subscriptionModel;
    }

    @Override
    public final int compare(Object o, Object o2){
        SubscriptionInfo subscriptionInfo = (SubscriptionInfo)o;
        SubscriptionInfo subscriptionInfo2 = (SubscriptionInfo)o2;
        // The identity check returns 0 for the same object, including when both are null.
        if (!(subscriptionInfo == subscriptionInfo2)){
            // A null second argument gives -1, so non-null entries always sort before null ones.
            if (subscriptionInfo == null || subscriptionInfo2 == null)
                return subscriptionInfo2 == null ? -1 : 1;
            if (subscriptionInfo.pos == subscriptionInfo2.pos)
                return 0;
            // A larger pos sorts first: comparing pos 3 with pos 5 gives 1, which places 5 ahead.
            if (subscriptionInfo2.pos > subscriptionInfo.pos)
                return 1;
            return -1;
        }
        return 0;
    }
}
