/*
 * Handles a cached album lookup for one key. A non-empty result is stored in the store's album map
 * and announced using its first element, and then, if requested, a track request follows.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.framework.database.DaoObserver;
import com.uc.infoflow.business.audios.model.network.bean.Audio;
import com.uc.infoflow.business.audios.model.notify.AlbumNotify;
import com.uc.infoflow.business.wemedia.model.NotifyItem;

import java.util.List;

final class CacheResultObserver implements DaoObserver {
    final boolean defaultValue;
    final boolean notifyResult;
    final AudioStore owner;
    final int requestType;
    final String key;

    CacheResultObserver(AudioStore audioStore, String key, boolean notifyResult, boolean defaultValue, int requestType) {
        this.owner = audioStore;
        this.key = key;
        // tracks are requested only when the caller asks for them
        this.notifyResult = notifyResult;
        this.defaultValue = defaultValue;
        this.requestType = requestType;
    }

    @Override
    public final void onResult(Object result) {
        List list = (List) result;
        if (!(list == null || list.isEmpty())) {
            this.owner.albumMap.put(this.key, list);
            NotifyItem.State state = NotifyItem.State.LOAD_SUCCESS;
            // Only the first element is cast to Audio for the notice, while the whole list is kept
            // under the key.
            this.owner.notifyObservers(new AlbumNotify(state, (Audio) list.get(0)));
        }
        if (this.notifyResult) {
            // When the cache held the album, the subscribed flag comes from the store; on a null
            // or empty result the caller's default is passed instead, so a null list with
            // defaultValue true requests tracks with true.
            this.owner.requestTracks(this.key, (list == null || list.isEmpty()) ? this.defaultValue : this.owner.isSubscribed(this.key), this.requestType);
        }
    }
}
