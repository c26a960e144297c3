/*
 * Handles the cached subscription rows read for AudioSubscribeModel and decides whether a network
 * fetch must follow. The rows are merged into the owner first. After that, a null cache under
 * FORCE_LOCAL ends the load with NO_MORE. Otherwise a fetch starts when the cache is null or
 * empty, when the owner's loading flag differs from forceRefresh, or when FORCE_NET was asked for.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.framework.database.DaoObserver;
import com.uc.infoflow.business.audios.model.notify.PagedListNotify;
import com.uc.infoflow.business.wemedia.model.BaseModel;
import com.uc.infoflow.business.wemedia.model.NotifyItem;

import java.util.List;

final class SubscribeCacheObserver implements DaoObserver {
    final boolean forceRefresh;
    final BaseModel.LoadType loadType;
    final AudioSubscribeModel owner;

    SubscribeCacheObserver(AudioSubscribeModel subscribeModel, BaseModel.LoadType loadType, boolean forceRefresh) {
        this.owner = subscribeModel;
        this.loadType = loadType;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void onResult(Object result) {
        List list = (List) result;
        // Cached rows are merged even when the list is null.
        this.owner.mergeSubscribes(list);
        // A null cache under FORCE_LOCAL ends with NO_MORE and no network call.
        if (list == null && this.loadType == BaseModel.LoadType.FORCE_LOCAL) {
            this.owner.notifyObservers(new PagedListNotify(NotifyItem.State.NO_MORE));
        } else if (list == null || list.isEmpty() || this.owner.loading != this.forceRefresh || BaseModel.LoadType.FORCE_NET == this.loadType) {
            // `loading` is set before the fetch starts.
            this.owner.loading = this.forceRefresh;
            this.owner.fetchSubscribes(null, this.forceRefresh);
        }
    }
}
