/*
 * Receives the subscribed albums read from the database, marks each one subscribed, stores them as
 * the model's pending list and posts them as a success. A null or empty read changes nothing and
 * sends no notice.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.framework.database.DaoObserver;
import com.uc.infoflow.business.audios.model.network.bean.AlbumDetail;
import com.uc.infoflow.business.wemedia.model.NotifyItem;

import java.util.Iterator;
import java.util.List;

public final class SubscribeListObserver implements DaoObserver {
    final AudioSubscribeModel audioModel;

    public SubscribeListObserver(AudioSubscribeModel subscribeModel) {
        this.audioModel = subscribeModel;
    }

    @Override
    public final void onResult(Object result) {
        List list = (List) result;
        if (list != null && !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((AlbumDetail) it.next()).isSubscribed = true;
            }
            this.audioModel.pendingList = list;
            this.audioModel.postListResult(NotifyItem.State.LOAD_SUCCESS, list);
        }
    }
}
