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
    final AudioManager2 audioModel;
    final int tag;

    SubscribeFetchObserver(AudioManager2 audioManager2, int i) {
        this.audioModel = audioManager2;
        this.tag = i;
    }

    @Override
    public final void onSuccess(Object obj, List list) {
        TrackListWithProgressResult trackListWithProgressResult = (TrackListWithProgressResult) obj;
        // Null or empty tracks store nothing and send no notification; onError is silent too.
        if (trackListWithProgressResult.tracks != null && !trackListWithProgressResult.tracks.isEmpty()) {
            AudioManager2 audioManager2 = this.audioModel;
            ArrayList tracks = trackListWithProgressResult.tracks;
            Iterator it = tracks.iterator();
            while (it.hasNext()) {
                ((AlbumDetail) it.next()).setParentId("199999");
            }
            audioManager2.subscribeList = tracks;
            audioManager2.saveSubscribeList();
            // Album list and track table are rebuilt only when the album list is empty; otherwise
            // both are kept as they are.
            if (audioManager2.subscribedAlbums.isEmpty()) {
                Iterator detailIterator = tracks.iterator();
                while (detailIterator.hasNext()) {
                    audioManager2.subscribedAlbums.add(((AlbumDetail) detailIterator.next()).toAlbum());
                }
                // Clear before insertAll so the table holds exactly the current album list.
                audioManager2.trackDb.clear();
                audioManager2.trackDb.insertAll(audioManager2.subscribedAlbums);
                // tracks is non-empty by this point, so the follow count is always reported when
                // this branch runs.
                if (!(tracks == null || tracks.isEmpty())) {
                    AudioStats.getInstance();
                    AudioStats.reportFollowNum(tracks.size());
                }
            }
            PagedListNotify pagedListNotify = new PagedListNotify(NotifyItem.State.LOAD_SUCCESS);
            // total holds the tag from the constructor, not the number of tracks; hasMore is
            // always true.
            pagedListNotify.total = this.tag;
            pagedListNotify.hasMore = true;
            this.audioModel.notifyObservers(pagedListNotify);
        }
    }

    @Override
    public final void onError(ErrorResponse errorResponse, List list) {
    }
}
