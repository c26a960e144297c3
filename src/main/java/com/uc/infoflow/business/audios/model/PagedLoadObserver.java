/*
 * Handles one page of tracks for a tab key in the album model. Each page is merged into a per-tab
 * accumulated list, which is created on first use. The outcome is reported as an ErrorNotify
 * carrying LOAD_ERROR, NO_MORE or LOAD_SUCCESS, and a network error also reports LOAD_ERROR.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.model.network.bean.response.TrackListWithProgressResult;
import com.uc.infoflow.business.audios.model.notify.ErrorNotify;
import com.uc.infoflow.business.wemedia.model.NotifyItem;

import java.util.ArrayList;
import java.util.List;

final class PagedLoadObserver implements Observer {
    final AudioAlbumModel owner;
    final String tabKey;

    PagedLoadObserver(AudioAlbumModel audioAlbumModel, String tabKey) {
        this.owner = audioAlbumModel;
        this.tabKey = tabKey;
    }

    @Override
    public final void onSuccess(Object result, List list) {
        TrackListWithProgressResult trackListWithProgressResult = (TrackListWithProgressResult) result;
        AudioAlbumModel audioAlbumModel = this.owner;
        // A null result or null tracks end as a load error.
        if (trackListWithProgressResult == null || trackListWithProgressResult.tracks == null) {
            audioAlbumModel.notifyObservers(new ErrorNotify(NotifyItem.State.LOAD_ERROR));
        } else {
            if (trackListWithProgressResult.tracks != null) {
                List cached = (List) audioAlbumModel.trackResults.get(this.tabKey);
                if (cached == null) {
                    cached = new ArrayList();
                    audioAlbumModel.trackResults.put(this.tabKey, cached);
                }
                // mergeTracks runs against the accumulated list before the new page is appended,
                // and the page is then added in full.
                AudioUtils.mergeTracks(cached, trackListWithProgressResult.tracks);
                cached.addAll(trackListWithProgressResult.tracks);
                // The list is empty only when the earlier pages and this page are all empty, such
                // as a first page of zero tracks.
                if (cached.isEmpty()) {
                    audioAlbumModel.notifyObservers(new ErrorNotify(NotifyItem.State.LOAD_ERROR));
                    return;
                } else if (trackListWithProgressResult.tracks.isEmpty() || trackListWithProgressResult.isWhole) {
                    audioAlbumModel.notifyObservers(new ErrorNotify(NotifyItem.State.NO_MORE));
                    return;
                }
            }
            // Reached only for a non-empty page that is not flagged whole.
            audioAlbumModel.notifyObservers(new ErrorNotify(NotifyItem.State.LOAD_SUCCESS));
        }
    }

    @Override
    public final void onError(ErrorResponse errorResponse, List list) {
        this.owner.notifyObservers(new ErrorNotify(NotifyItem.State.LOAD_ERROR));
    }
}
