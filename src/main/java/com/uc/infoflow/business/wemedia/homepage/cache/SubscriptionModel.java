/*
 * Caches front-page info per account id in memory and in the info table, and refreshes it from the
 * network. loadSubscription serves the in-memory entry when present; otherwise it queries the
 * database through SubscriptionLoadObserver. A missing or expired entry leads to requestFrontPage,
 * whose reply goes to the single shared SubscriptionInfoObserver. Listeners get
 * FrontPageNotifyItem notices for loading, success and error, and subscribe-state notices update
 * both copies.
 */
package com.uc.infoflow.business.wemedia.homepage.cache;

import com.uc.base.system.SystemUtil;
import com.uc.framework.database.Column;
import com.uc.framework.database.DatabaseHelper;
import com.uc.framework.database.DbColumn;
import com.uc.framework.netapiwrapper.RequestBuilder;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.wemedia.bean.WeMediaInfo;
import com.uc.infoflow.business.wemedia.bean.table.WeMediaDbConfig;
import com.uc.infoflow.business.wemedia.bean.table.WeMediaInfoTable;
import com.uc.infoflow.business.wemedia.config.WeMediaRequestBuilder;
import com.uc.infoflow.business.wemedia.model.BaseModel;
import com.uc.infoflow.business.wemedia.model.DataObserver;
import com.uc.infoflow.business.wemedia.model.IDataItem;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.infoflow.business.wemedia.model.WeMediaDataSource;
import com.uc.infoflow.business.wemedia.controller.SubscribeNotifyItem;

import java.util.HashMap;
import java.util.Map;

public final class SubscriptionModel extends BaseModel implements DataObserver
{
    /**
     * Account id to WeMediaInfo, filled by the database load and by front-page replies.
     */
    public Map subscriptionInfo;
    /**
     * Account id to the time in seconds of the last front-page reply; only ids with an entry here
     * can count as fresh.
     */
    Map updateTimes;
    private WeMediaDataSource requestConfig;
    public DatabaseHelper database;
    private Observer infoObserver;
    
    /**
     * These static helpers let the reply observer save info and report errors for this model.
     */
    static void saveInfo(final SubscriptionModel model, final WeMediaInfo info) {
        model.database.save(info);
    }
    
    static void notifyLoadError(final SubscriptionModel model, final String wmId) {
        model.notifyObservers(new FrontPageNotifyItem(wmId, NotifyItem.State.LOAD_ERROR));
    }
    
    public SubscriptionModel() {
        this.subscriptionInfo = new HashMap();
        this.updateTimes = new HashMap();
        this.requestConfig = new WeMediaDataSource();
        final WeMediaDbConfig config = WeMediaDbConfig.Holder.getInstance();
        this.database = new DatabaseHelper(config.dbManager, new WeMediaInfoTable(), config.dbExecutor, config.postExecutor);
        this.infoObserver = new SubscriptionInfoObserver(this);
    }
    
    public final void loadSubscription(final String wmId) {
        // An in-memory hit is announced at once and refreshed when it was never fetched or is
        // older than 300 seconds.
        if (this.subscriptionInfo.containsKey(wmId)) {
            this.notifySuccess(wmId);
            if (this.isExpired(wmId)) {
                this.requestFrontPage(wmId);
            }
            return;
        }
        // The result arrives in SubscriptionLoadObserver, which decides whether to go to the
        // network.
        this.notifyLoading(wmId);
        final SubscriptionLoadObserver observer = new SubscriptionLoadObserver(this, wmId);
        final String[] keys = {wmId};
        database.query(new DbColumn[]{WeMediaInfoTable.WM_ID}, keys, observer);
    }
    
    public final IDataItem createDataItem(final String wmId) {
        return new CachedItemData(this, wmId);
    }
    
    @Override
    public final void onDataChanged(final NotifyItem notifyItem) {
        if (notifyItem instanceof SubscribeNotifyItem) {
            final SubscribeNotifyItem callback = (SubscribeNotifyItem)notifyItem;
            final String wmId = callback.message;
            int state;
            // Subscribed maps to state 1 and unsubscribed to 0, stored as text in the
            // SUBSCRIBE_STATE column.
            if (callback.subscribed) {
                state = 1;
            }
            else {
                state = 0;
            }
            if (this.subscriptionInfo.containsKey(wmId)) {
                ((WeMediaInfo)this.subscriptionInfo.get(wmId)).subscribeState = state;
                this.notifySuccess(wmId);
            }
            // The row is updated whether or not the account is cached in memory.
            this.database.update(new Column[]{WeMediaInfoTable.SUBSCRIBE_STATE}, new String[]{String.valueOf(state)}, wmId);
        }
    }
    
    // cached front page info is refreshed after 300 seconds
    final boolean isExpired(final String wmId) {
        if (!this.updateTimes.containsKey(wmId)) {
            return true;
        }
        // The value is cast with (int), so updateTimes must hold Integer values; stored at 1000
        // and read at 1301 gives 301, which is over 300 and therefore expired.
        return SystemUtil.currentTimeSeconds() - (int)this.updateTimes.get(wmId) > 300;
    }
    
    final void notifySuccess(final String wmId) {
        this.notifyObservers(new FrontPageNotifyItem(wmId, NotifyItem.State.LOAD_SUCCESS));
    }
    
    private void notifyLoading(final String wmId) {
        this.notifyObservers(new FrontPageNotifyItem(wmId, NotifyItem.State.LOADING));
    }
    
    final void requestFrontPage(final String wmId) {
        // Listeners see LOADING before the request is queued; the account id rides along as the
        // callback argument the reply reads back.
        this.notifyLoading(wmId);
        final WeMediaRequestBuilder builder = new WeMediaRequestBuilder();
        final RequestBuilder request = builder.appendPath("wemedias/").appendPath(wmId).appendPath("/frontpage").addCallbackArg(wmId);
        request.method = "GET";
        request.converter = requestConfig.followerConverter;
        if (WeMediaDataSource.isUcParamEnabled("wm_subinfo_switch")) {
            builder.addStringParam("enc", WeMediaDataSource.ENABLED_VALUE).decoder = requestConfig.decryptDecoder;
        }
        builder.build().enqueue(infoObserver);
    }
}
