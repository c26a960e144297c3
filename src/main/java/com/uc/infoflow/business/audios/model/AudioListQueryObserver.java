/*
 * Database callback for an album's stored tracks, made by AudioStore with the album id and a list
 * index to echo back. The row list itself becomes the store's track entry for the album before
 * positions are applied and observers told.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.framework.database.DaoObserver;
import com.uc.infoflow.business.audios.model.notify.RequestNotify;
import com.uc.infoflow.business.wemedia.model.NotifyItem;

import java.util.List;

/**
 * The stored tracks of an album: they become the album's cached list, with the stored play
 * positions, and the observers hear of them as a cached automatic load. No rows changes nothing;
 * the network request follows anyway.
 */
final class AudioListQueryObserver implements DaoObserver {
    final AudioStore owner;
    final String albumId;
    final int index;

    AudioListQueryObserver(AudioStore owner, String albumId, int index) {
        this.owner = owner;
        this.albumId = albumId;
        this.index = index;
    }

    @Override
    public final void onResult(Object result) {
        List list = (List) result;
        if (list == null || list.isEmpty()) {
            return;
        }
        // The query's own list is kept, replacing any list already cached for the album.
        this.owner.trackMap.put(this.albumId, list);
        this.owner.applyProgress(list);
        // The two true flags mark the notify as from cache and automatic; index goes back as the
        // position.
        this.owner.notifyObservers(new RequestNotify(NotifyItem.State.LOAD_SUCCESS, this.albumId, list.size(), true, true, this.index));
    }
}
