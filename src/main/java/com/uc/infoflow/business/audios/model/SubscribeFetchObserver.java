/*
 * Handles the subscribed-album fetch tagged with an int. A non-empty reply has each entry's parent
 * id set to a fixed value, becomes the model's subscribe list and is saved. If the model had no
 * subscribed albums yet, they are built from the reply, written to the track table and their count
 * is reported. Observers then get a success notice.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.audios.model.network.bean.AlbumDetail;
import com.uc.infoflow.business.audios.model.network.bean.response.TrackListWithProgressResult;
import com.uc.infoflow.business.audios.model.notify.PagedListNotify;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.business.wemedia.model.NotifyItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class SubscribeFetchObserver implements Observer {
    final AudioSubscribeModel audioModel;
    final int tag;

    SubscribeFetchObserver(AudioSubscribeModel subscribeModel, int tag) {
        this.audioModel = subscribeModel;
        this.tag = tag;
    }

    @Override
    public final void onSuccess(Object result, List list) {
        TrackListWithProgressResult trackListWithProgressResult = (TrackListWithProgressResult) result;
        // Only a non-empty track list is acted on; an empty one leaves the model and observers
        // untouched.
        if (trackListWithProgressResult.tracks != null && !trackListWithProgressResult.tracks.isEmpty()) {
            AudioSubscribeModel subscribeModel = this.audioModel;
            ArrayList tracks = trackListWithProgressResult.tracks;
            Iterator it = tracks.iterator();
            while (it.hasNext()) {
                ((AlbumDetail) it.next()).setParentId("199999");
            }
            subscribeModel.subscribeList = tracks;
            subscribeModel.saveSubscribeList();
            // Album entries are seeded only when the in-memory collection is empty, so later
            // fetches leave existing entries and table rows alone.
            if (subscribeModel.subscribedAlbums.isEmpty()) {
                Iterator detailIterator = tracks.iterator();
                while (detailIterator.hasNext()) {
                    subscribeModel.subscribedAlbums.add(((AlbumDetail) detailIterator.next()).toAlbum());
                }
                subscribeModel.trackDb.clear();
                subscribeModel.trackDb.insertAll(subscribeModel.subscribedAlbums);
                if (!(tracks == null || tracks.isEmpty())) {
                    AudioStats.getInstance();
                    AudioStats.reportFollowNum(tracks.size());
                }
            }
            PagedListNotify pagedListNotify = new PagedListNotify(NotifyItem.State.LOAD_SUCCESS);
            // The tag given at construction is echoed in total, and hasMore is set true whatever
            // the reply size.
            pagedListNotify.total = this.tag;
            pagedListNotify.hasMore = true;
            this.audioModel.notifyObservers(pagedListNotify);
        }
    }

    /**
     * A failed fetch sends no notice, so listeners hear nothing.
     */
    @Override
    public final void onError(ErrorResponse errorResponse, List list) {
    }
}
