/*
 * Handles recommended tracks read from the database. A non-empty result is shown at once. A fresh
 * channel list is then requested from the network when the cache was empty or the stored date
 * string differs from today's formatted date.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.api.NetworkApi;
import com.uc.framework.database.DaoObserver;
import com.uc.infoflow.business.audios.model.notify.FooterNotify;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.model.KeyValueStore;

import java.util.Date;
import java.util.List;

final class TabLoadObserver implements DaoObserver {
    final AudioRecommendModel owner;

    TabLoadObserver(AudioRecommendModel audioRecommendModel) {
        this.owner = audioRecommendModel;
    }

    @Override
    public final void onResult(Object result) {
        List list = (List) result;
        if (!(list == null || list.isEmpty())) {
            this.owner.tracks = list;
            this.owner.notifyObservers(new FooterNotify(NotifyItem.State.LOAD_SUCCESS));
        }
        // Today's date, formatted by the model's date format, is compared with a saved string, and
        // a missing saved value defaults to empty.
        boolean stale = !AudioRecommendModel.createDateFormat().format(new Date()).equals(KeyValueStore.getStringValue("7291CA4E538FA85C4812999DD209E330", ""));
        // A cache that is out of date or empty triggers the request, so a non-empty cache saved
        // today skips the network call.
        if (stale || list == null || list.isEmpty()) {
            ApiParams apiParams = new ApiParams();
            apiParams.appendParam("tab=", "audio");
            NetworkApi.submitChannelList(apiParams, 0L, new RecommendResponseListener(this.owner));
        }
    }
}
