/*
 * Handles the rank-list reply. On success it records today's date, replaces the model's list,
 * rewrites the table and notifies observers. On error it notifies observers with an
 * ErrorNotifyItem and leaves the list unchanged.
 */
package com.uc.infoflow.business.wemedia.subscription;

import com.uc.base.system.SystemUtil;
import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.wemedia.bean.WemediaResponse;
import com.uc.model.KeyValueStore;

import java.util.Date;
import java.util.List;

final class SubscribeRequestObserver implements Observer {
    final SubscribeModel subscribeModel;

    SubscribeRequestObserver(SubscribeModel subscribeModel) {
        this.subscribeModel = subscribeModel;
    }

    @Override
    public final void onSuccess(Object o, List list) {
        WemediaResponse.WemediaAccountList container = (WemediaResponse.WemediaAccountList) o;
        // Storing today's date lets CachedListObserver skip the server on later cache hits the
        // same day.
        KeyValueStore.setStringValue("1F24DE8AD7279A5FEE0779C2DA846F3E", SystemUtil.getSimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));
        subscribeModel.subscribeList = container.accounts;
        // Clearing before saving keeps the table equal to the latest reply instead of a mix of old
        // and new rows.
        subscribeModel.dataList.clearAll();
        subscribeModel.dataList.saveAll(subscribeModel.subscribeList);
        subscribeModel.notifyObservers(null);
    }

    @Override
    public final void onError(ErrorResponse errorResponse, List list) {
        subscribeModel.notifyObservers(new ErrorNotifyItem(errorResponse));
    }
}
