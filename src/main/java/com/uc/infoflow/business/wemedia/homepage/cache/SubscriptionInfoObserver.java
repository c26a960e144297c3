/*
 * Handles the reply to a front-page request, whose account id is the first callback argument. A
 * reply that converts to a WeMediaInfo is cached with its fetch time, saved to the database and
 * announced, and the account then moves to the head of the recent-account list. Any accounts
 * pushed past the first 10 have their rows deleted from the info, message, column article and
 * private message tables, and the list is cut back to 10 and saved.
 */
package com.uc.infoflow.business.wemedia.homepage.cache;

import com.uc.base.system.SystemUtil;
import com.uc.framework.database.Column;
import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.wemedia.bean.WeMediaInfo;
import com.uc.infoflow.business.wemedia.bean.WemediaResponse;
import com.uc.infoflow.business.wemedia.bean.table.ColumnArticleTable;
import com.uc.infoflow.business.wemedia.bean.table.MessageTable;
import com.uc.infoflow.business.wemedia.bean.table.PrivateMessageTable;
import com.uc.infoflow.business.wemedia.bean.table.WeMediaInfoTable;
import com.uc.infoflow.business.wemedia.model.WeMediaModels;
import com.uc.util.base.string.StringUtils;

import java.util.Iterator;
import java.util.List;

final class SubscriptionInfoObserver implements Observer
{
    final SubscriptionModel subscriptionModel;
    
    SubscriptionInfoObserver(final SubscriptionModel subscriptionModel) {
        this.subscriptionModel = subscriptionModel;
    }
    
    @Override
    public final void onSuccess(final Object o, final List list) {
        final WemediaResponse.WemediaInfo response = (WemediaResponse.WemediaInfo)o;
        // Nothing changes unless the response yields a WeMediaInfo and an account id is present.
        final WeMediaInfo info = response == null ? null : WeMediaInfo.fromProfile(response.profile);
        if (info == null || list == null || list.size() <= 0) {
            return;
        }
        final String wmId = (String)list.get(0);
        this.subscriptionModel.subscriptionInfo.put(wmId, info);
        // This time, in seconds, is what isExpired later compares against its 300-second limit.
        this.subscriptionModel.updateTimes.put(wmId, SystemUtil.currentTimeSeconds());
        SubscriptionModel.saveInfo(this.subscriptionModel, info);
        this.subscriptionModel.notifySuccess(wmId);
        final WeMediaModels manager = WeMediaModels.SingletonHolder.getInstance();
        // move this account to the front of the recent list
        final RecentUserStore recentStore = manager.homepageListModel;
        // Only the first matching id is removed, and then the id is inserted at index 0; for
        // example, [a, b, c] with b becomes [b, a, c].
        final Iterator iterator = recentStore.recentIds.iterator();
        while (iterator.hasNext()) {
            if (StringUtils.equals((String)iterator.next(), wmId)) {
                iterator.remove();
                break;
            }
        }
        recentStore.recentIds.add(0, wmId);
        recentStore.save();
        // drop cached data of accounts beyond the 10 most recent ones
        final RecentUserStore recentStore1 = manager.homepageListModel;
        List evicted;
        if (recentStore1.recentIds.size() > 10) {
            // subList is a view of recentIds from index 10 onward; with 12 ids it covers the two
            // oldest. It is read in full before the trimming below, since removing from recentIds
            // afterwards invalidates the view.
            evicted = recentStore1.recentIds.subList(10, recentStore1.recentIds.size());
        }
        else {
            evicted = null;
        }
        if (evicted != null && !evicted.isEmpty()) {
            for (final String evictedId : (List<String>)evicted) {
                manager.getHomepageCache().database
                        .delete(new Column[]{WeMediaInfoTable.WM_ID}, new String[]{evictedId}, null);
                manager.getHomepageViewData().database
                        .delete(new Column[]{MessageTable.WM_ID}, new String[]{evictedId}, null);
                manager.getHomepageAction().database
                        .delete(new Column[]{ColumnArticleTable.WM_ID}, new String[]{evictedId}, null);
                manager.getPrivateMessageManager().database
                        .delete(new Column[]{PrivateMessageTable.WEMEDIA_ID}, new String[]{evictedId}, null);
            }
            final RecentUserStore recentStore2 = manager.homepageListModel;
            if (recentStore2.recentIds.size() > 10) {
                // Removes from the tail until 10 remain, dropping exactly the ids whose rows were
                // just deleted.
                while (recentStore2.recentIds.size() > 10) {
                    recentStore2.recentIds.remove(recentStore2.recentIds.size() - 1);
                }
                recentStore2.save();
            }
        }
    }
    
    @Override
    public final void onError(final ErrorResponse errorResponse, final List list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        SubscriptionModel.notifyLoadError(this.subscriptionModel, (String)list.get(0));
    }
}
