/*
 * Network callback for one page of the keyword search, made by AudioAlbumModel with the keyword it
 * asked for. It writes into the owner's albumResults map under that keyword, creating the list on
 * the first page, and then tells the owner's observers with a LoadingNotify. The state is chosen
 * from the whole cached list, so an empty page after earlier pages counts as the end, not an
 * error.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.model.network.bean.response.TrackListWithProgressResult;
import com.uc.infoflow.business.audios.model.notify.LoadingNotify;
import com.uc.infoflow.business.wemedia.model.NotifyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the album search for a keyword: the albums are added to that keyword's album results
 * (albums already there are dropped from the old list first), and the search window hears of it
 * through a LoadingNotify (NO_MORE when the page was the last, LOAD_ERROR when there is nothing).
 */
final class AlbumPageObserver implements Observer {
    final AudioAlbumModel owner;
    final String keyword;

    AlbumPageObserver(AudioAlbumModel owner, String keyword) {
        this.owner = owner;
        this.keyword = keyword;
    }

    @Override
    public final void onSuccess(Object obj, List list) {
        // A null result or one without tracks is an error, and nothing is cached.
        TrackListWithProgressResult result = (TrackListWithProgressResult) obj;
        if (result == null || result.tracks == null) {
            this.owner.notifyObservers(new LoadingNotify(NotifyItem.State.LOAD_ERROR));
            return;
        }
        List cached = (List) this.owner.albumResults.get(this.keyword);
        if (cached == null) {
            cached = new ArrayList();
            this.owner.albumResults.put(this.keyword, cached);
        }
        // Merging before addAll means a repeated entry ends up at its place in the new page, not
        // its old one.
        AudioUtils.mergeTracks(cached, result.tracks);
        cached.addAll(result.tracks);
        // Example: an empty first page gives LOAD_ERROR; an empty third page after two full ones
        // gives NO_MORE; a non-empty page that is not whole gives LOAD_SUCCESS.
        if (cached.isEmpty()) {
            this.owner.notifyObservers(new LoadingNotify(NotifyItem.State.LOAD_ERROR));
        } else if (result.tracks.isEmpty() || result.isWhole) {
            this.owner.notifyObservers(new LoadingNotify(NotifyItem.State.NO_MORE));
        } else {
            this.owner.notifyObservers(new LoadingNotify(NotifyItem.State.LOAD_SUCCESS));
        }
    }

    @Override
    public final void onError(ErrorResponse errorResponse, List list) {
        // A failure leaves the cached results as they were.
        this.owner.notifyObservers(new LoadingNotify(NotifyItem.State.LOAD_ERROR));
    }
}
