/*
 * Receives the album's track list from the database. Any non-null list, even an empty one, becomes
 * the model's audios and is sent as LOAD_SUCCESS; a null result is reported as LOAD_ERROR with the
 * null list.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.framework.database.DaoObserver;
import com.uc.infoflow.business.audios.model.notify.ListNotify;
import com.uc.infoflow.business.wemedia.model.NotifyItem;

import java.util.List;

final class TrackListObserver implements DaoObserver {
    final AudioModel owner;

    TrackListObserver(AudioModel audioModel) {
        this.owner = audioModel;
    }

    @Override
    public final void onResult(Object result) {
        List list = (List) result;
        if (list != null) {
            this.owner.audios = list;
            this.owner.notifyObservers(new ListNotify(NotifyItem.State.LOAD_SUCCESS, list));
            return;
        }
        this.owner.notifyObservers(new ListNotify(NotifyItem.State.LOAD_ERROR, list));
    }
}
