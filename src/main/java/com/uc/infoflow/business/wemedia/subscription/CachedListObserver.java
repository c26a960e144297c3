/*
 * Receives the subscription list read from the database cache and shows it through the model's
 * observers. It then decides whether a fresh rank list must also be fetched from the server.
 */
package com.uc.infoflow.business.wemedia.subscription;

import com.uc.base.system.SystemUtil;
import com.uc.framework.database.DaoObserver;
import com.uc.model.KeyValueStore;

import java.util.Date;
import java.util.List;

final class CachedListObserver implements DaoObserver {
    final SubscribeModel subscribeModel;

    CachedListObserver(SubscribeModel model) {
        subscribeModel = model;
    }

    @Override
    public final void onResult(Object o) {
        List cachedList = (List) o;
        if (cachedList != null) {
            subscribeModel.subscribeList = cachedList;
            subscribeModel.notifyObservers(null);
            String lastDateStr = KeyValueStore.getStringValue("1F24DE8AD7279A5FEE0779C2DA846F3E");
            String currentDateStr = SystemUtil.getSimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
            // The fetch is skipped only when a cache existed and the stored date equals today's
            // yyyy-MM-dd string, which SubscribeRequestObserver writes after a successful fetch.
            if (currentDateStr.equals(lastDateStr)) {
                return;
            }
        }
        // Reached for a null cache or a date mismatch; with a null cache, subscribeList keeps its
        // previous contents.
        SubscribeModel.requestRankList(subscribeModel);
    }
}
