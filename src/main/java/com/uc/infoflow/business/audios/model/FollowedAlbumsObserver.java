/*
 * Handles the reply to a fetch of the followed albums for AudioSubscribeModel. A non-empty page
 * goes through four steps on the owner, in this order: it is merged into subscribeList, the list
 * is saved, LOAD_SUCCESS is sent carrying the whole list, and then the page size is reported to
 * AudioStats. A missing or empty page sends NO_MORE. A failure sends LOAD_ERROR. In both of those
 * cases the list is not touched.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.audios.model.network.AudioRequestParams;
import com.uc.infoflow.business.audios.model.network.bean.response.TrackListWithProgressResult;
import com.uc.infoflow.business.audios.model.notify.PagedListNotify;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.business.wemedia.model.NotifyItem;

import java.util.ArrayList;
import java.util.List;

final class FollowedAlbumsObserver implements Observer {
    final AudioRequestParams request;
    /**
     * The model whose subscribeList, storage and observers every callback here works on.
     */
    final AudioSubscribeModel owner;

    FollowedAlbumsObserver(AudioSubscribeModel subscribeModel, AudioRequestParams audioRequestParams) {
        this.owner = subscribeModel;
        this.request = audioRequestParams;
    }

    @Override
    public final void onSuccess(Object result, List list) {
        // A result of any other type throws ClassCastException here, before any notice is sent.
        TrackListWithProgressResult trackListWithProgressResult = (TrackListWithProgressResult) result;
        // A null result, a null track list or an empty track list all report NO_MORE and leave the
        // subscribe list untouched.
        if (trackListWithProgressResult == null || trackListWithProgressResult.tracks == null || trackListWithProgressResult.tracks.size() == 0) {
            this.owner.notifyObservers(new PagedListNotify(NotifyItem.State.NO_MORE));
        } else {
            ArrayList tracks = trackListWithProgressResult.tracks;
            // The page is merged before saving, so the stored list and the one sent to observers
            // both include it.
            this.owner.mergeSubscribes(tracks);
            this.owner.saveSubscribeList();
            PagedListNotify listNotify = new PagedListNotify(NotifyItem.State.LOAD_SUCCESS);
            // Observers receive the owner's whole subscribeList, not just this page.
            listNotify.list = this.owner.subscribeList;
            this.owner.notifyObservers(listNotify);
            // The tracks list is known to be non-empty here. Its size is reported as the follow
            // count.
            if (tracks != null && !tracks.isEmpty()) {
                AudioStats.getInstance();
                // The number reported is the size of this page, not the size of subscribeList
                // after merging. For example, a 12-track page reports 12 whatever the list held
                // before.
                AudioStats.reportFollowNum(tracks.size());
            }
        }
    }

    @Override
    public final void onError(ErrorResponse errorResponse, List list) {
        // Failures report LOAD_ERROR and leave the list as it was.
        this.owner.notifyObservers(new PagedListNotify(NotifyItem.State.LOAD_ERROR));
    }
}
