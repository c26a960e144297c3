/*
 * Network observer for the latest subscribed-album list. A missing or empty reply notifies
 * NO_MORE. Otherwise the tracks become the model's pending list, each is marked subscribed, they
 * are posted to listeners, and they then replace the contents of the pending database table.
 * Errors notify LOAD_ERROR.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.audios.model.network.bean.AlbumDetail;
import com.uc.infoflow.business.audios.model.network.bean.response.TrackListWithProgressResult;
import com.uc.infoflow.business.audios.model.notify.ListRefreshNotify;
import com.uc.infoflow.business.wemedia.model.NotifyItem;

import java.util.Iterator;
import java.util.List;

public final class LatestFetchObserver implements Observer {
    final AudioSubscribeModel audioModel;

    public LatestFetchObserver(AudioSubscribeModel subscribeModel) {
        this.audioModel = subscribeModel;
    }

    @Override
    public final void onSuccess(Object result, List list) {
        TrackListWithProgressResult trackListWithProgressResult = (TrackListWithProgressResult) result;
        // A null result, null tracks and zero tracks all take the same NO_MORE path, so listeners
        // cannot tell an empty reply from a missing one.
        if (trackListWithProgressResult == null || trackListWithProgressResult.tracks == null || trackListWithProgressResult.tracks.size() == 0) {
            this.audioModel.notifyObservers(new ListRefreshNotify(NotifyItem.State.NO_MORE));
            return;
        }
        this.audioModel.pendingList = trackListWithProgressResult.tracks;
        Iterator it = this.audioModel.pendingList.iterator();
        while (it.hasNext()) {
            ((AlbumDetail) it.next()).isSubscribed = true;
        }
        // Listeners receive the list before it is written to the database.
        this.audioModel.postListResult(NotifyItem.State.LOAD_SUCCESS, trackListWithProgressResult.tracks);
        // Clearing before insertAll leaves the table with just this reply rather than a union with
        // earlier replies.
        this.audioModel.pendingDb.clear();
        this.audioModel.pendingDb.insertAll(this.audioModel.pendingList);
    }

    @Override
    public final void onError(ErrorResponse errorResponse, List list) {
        this.audioModel.notifyObservers(new ListRefreshNotify(NotifyItem.State.LOAD_ERROR));
    }
}
