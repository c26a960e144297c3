/*
 * Network callback of one album track-list request made by AudioStore with its AudioRequestParams.
 * On success it updates the store's album and track entries for params.albumId, applies the saved
 * play positions, rebuilds the track index and sends a RequestNotify carrying the album id, page
 * size, origin and position. The album is handled before the track check, so an AlbumNotify can go
 * out even when the same response then gives NO_MORE.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.model.network.AudioConstDef;
import com.uc.infoflow.business.audios.model.network.AudioRequestParams;
import com.uc.infoflow.business.audios.model.network.bean.response.AudioListResponse;
import com.uc.infoflow.business.audios.model.notify.AlbumNotify;
import com.uc.infoflow.business.audios.model.notify.RequestNotify;
import com.uc.infoflow.business.wemedia.model.NotifyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of an album's tracks from the server. An automatic request replaces the cached tracks;
 * a later page is added after them (tracks already there are dropped from the old list first).
 * The album's details are kept as well, the rows are stored, and the observers hear of the page
 * (NO_MORE when it brought no tracks, LOAD_ERROR on failure).
 */
final class AudioListObserver implements Observer {
    final AudioStore owner;
    final AudioRequestParams params;

    AudioListObserver(AudioStore owner, AudioRequestParams params) {
        this.owner = owner;
        this.params = params;
    }

    /**
     * Every RequestNotify of this request is built from the same params; the fourth argument is
     * false here where AudioListQueryObserver's cached notify passes true.
     */
    private RequestNotify notifyOf(NotifyItem.State state, int pageSize, boolean autoLoad) {
        RequestNotify notify = new RequestNotify(state, this.params.albumId, pageSize, false, autoLoad, this.params.position);
        notify.requestFrom = this.params.requestFrom;
        return notify;
    }

    @Override
    public final void onSuccess(Object result, List callbackArgs) {
        AudioListResponse response = (AudioListResponse) result;
        // Only AUTO requests replace the list; any other origin appends.
        boolean autoLoad = this.params.requestFrom == AudioConstDef.RequestFrom.AUTO;
        if (response != null && response.album != null) {
            List albums = new ArrayList();
            albums.add(response.album);
            // A one-element list replaces whatever was kept for the album.
            this.owner.albumMap.put(this.params.albumId, albums);
            this.owner.notifyObservers(new AlbumNotify(NotifyItem.State.LOAD_SUCCESS, response.album));
        }
        if (response == null || response.tracks == null || response.tracks.isEmpty()) {
            this.owner.notifyObservers(notifyOf(NotifyItem.State.NO_MORE, 0, autoLoad));
            return;
        }
        // The list returned is changed in place: cleared or merged, then filled.
        List cached = this.owner.getTrackList(this.params.albumId);
        if (autoLoad) {
            // Example: cached [a, b, c] and an auto page [d, e] give [d, e]; a non-auto page [c,
            // d] gives [a, b, c, d] with c taken from the new page.
            cached.clear();
        } else {
            AudioUtils.mergeTracks(cached, response.tracks);
        }
        cached.addAll(response.tracks);
        // Positions are applied to the whole list, not just the new page, and the index is rebuilt
        // only once the list is final.
        this.owner.applyProgress(cached);
        this.owner.updateTrackIndex(this.params.albumId);
        // pageSize is this page's count, not the cached total.
        this.owner.notifyObservers(notifyOf(NotifyItem.State.LOAD_SUCCESS, response.tracks.size(), autoLoad));
    }

    @Override
    public final void onError(ErrorResponse error, List callbackArgs) {
        // An error is reported with autoLoad false whatever the request's origin.
        this.owner.notifyObservers(notifyOf(NotifyItem.State.LOAD_ERROR, 0, false));
    }
}
