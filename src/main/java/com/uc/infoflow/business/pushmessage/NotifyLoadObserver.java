/*
 * Receives the database query result for push messages, wraps it in a LoadResult and notifies the
 * model's observers.
 */
package com.uc.infoflow.business.pushmessage;

import com.uc.framework.database.DaoObserver;
import com.uc.infoflow.business.wemedia.model.NotifyItem;

import java.util.List;

final class NotifyLoadObserver implements DaoObserver {
    final PushMessageModel pushMessageModel;

    NotifyLoadObserver(PushMessageModel pushMessageModel) {
        this.pushMessageModel = pushMessageModel;
    }

    public final void onResult(Object result) {
        List list = (List) result;
        // A null or empty list is reported as LOAD_ERROR with null items, so an empty table looks
        // the same as a failed load.
        LoadResult loadResult = (list == null || list.size() <= 0) ? new LoadResult(NotifyItem.State.LOAD_ERROR, null) : new LoadResult(NotifyItem.State.LOAD_SUCCESS, list);
        this.pushMessageModel.notifyObservers(loadResult);
    }
}
