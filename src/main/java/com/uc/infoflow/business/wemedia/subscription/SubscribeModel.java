/*
 * Model for the subscribed we-media rank list. It holds the current list, keeps a DatabaseHelper
 * over RankItemTable, and fetches fresh data with requestRankList. CachedListObserver handles
 * cached results and SubscribeRequestObserver handles network replies. Each of them replaces
 * subscribeList before calling notifyObservers.
 */
package com.uc.infoflow.business.wemedia.subscription;

import com.uc.framework.database.DatabaseHelper;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.framework.netapiwrapper.RequestBuilder;
import com.uc.infoflow.business.wemedia.bean.table.RankItemTable;
import com.uc.infoflow.business.wemedia.bean.table.WeMediaDbConfig;
import com.uc.infoflow.business.wemedia.config.WeMediaRequestBuilder;
import com.uc.infoflow.business.wemedia.model.BaseModel;
import com.uc.infoflow.business.wemedia.model.DataObserver;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.infoflow.business.wemedia.model.WeMediaDataSource;

import java.util.ArrayList;
import java.util.List;

public final class SubscribeModel extends BaseModel implements DataObserver {
    /**
     * Bound to this model, so the network reply updates this instance's list and table.
     */
    Observer requestObserver = new SubscribeRequestObserver(this);
    WeMediaDataSource requestModel = new WeMediaDataSource();
    /**
     * Starts empty; the cache and network observers replace it as a whole rather than appending to
     * it.
     */
    List subscribeList = new ArrayList();
    /**
     * Table helper over RankItemTable; SubscribeRequestObserver clears it and saves each new list
     * into it.
     */
    DatabaseHelper dataList;

    // Requests the subscribed we-media ranking list from the server.
    static void requestRankList(SubscribeModel model) {
        WeMediaDataSource dataSource = model.requestModel;
        Observer observer = model.requestObserver;
        WeMediaRequestBuilder builder = new WeMediaRequestBuilder();
        // Builds a GET to users/rank/subscribe/wemedia that asks for ten entries.
        RequestBuilder request = builder.appendPath("users/rank/").appendPath("subscribe/wemedia").addParam("size", 10);
        request.method = "GET";
        request.converter = dataSource.countConverter;
        // Adds the enc parameter and sets the data source's decryptDecoder on the object putParam
        // returns, so the reply is decoded with it.
        builder.putParam("enc", WeMediaDataSource.ENABLED_VALUE).decoder = dataSource.decryptDecoder;
        // The outcome reaches requestObserver's onSuccess or onError.
        builder.build().execute(observer);
    }

    public SubscribeModel() {
        WeMediaDbConfig config = WeMediaDbConfig.Holder.getInstance();
        // The database and its executors come from the shared WeMediaDbConfig instance.
        this.dataList = new DatabaseHelper(config.dbManager, new RankItemTable(), config.dbExecutor, config.postExecutor);
    }

    /**
     * Left empty, so change notifications sent to this model have no effect.
     */
    @Override
    public final void onDataChanged(NotifyItem notifyItem) {
    }
}
