/*
 * Handles the database lookup for one account's stored front-page info. When no row is stored, a
 * network request starts. A stored row is cached and announced only if nothing was cached in the
 * meantime.
 */
package com.uc.infoflow.business.wemedia.homepage.cache;

import java.util.List;

import com.uc.framework.database.DaoObserver;
import com.uc.infoflow.business.wemedia.bean.WeMediaInfo;

final class SubscriptionLoadObserver implements DaoObserver
{
    final SubscriptionModel subscriptionModel;
    final String wmId;
    
    SubscriptionLoadObserver(final SubscriptionModel subscriptionModel, final String wmId) {
        this.subscriptionModel = subscriptionModel;
        this.wmId = wmId;
    }
    
    @Override
    public final void onResult(final Object o) {
        // The query answers the rows stored under the id: none or one.
        final List rows = (List)o;
        final WeMediaInfo info = rows == null || rows.isEmpty() ? null : (WeMediaInfo)rows.get(0);
        if (info == null) {
            this.subscriptionModel.requestFrontPage(this.wmId);
            return;
        }
        if (!this.subscriptionModel.subscriptionInfo.containsKey(this.wmId)) {
            this.subscriptionModel.subscriptionInfo.put(info.wmId, info);
            this.subscriptionModel.notifySuccess(info.wmId);
            // updateTimes is filled by front-page replies, not by this load, so a missing entry
            // counts as expired and triggers a refresh.
            if (this.subscriptionModel.isExpired(this.wmId)) {
                this.subscriptionModel.requestFrontPage(this.wmId);
            }
        }
    }
}
