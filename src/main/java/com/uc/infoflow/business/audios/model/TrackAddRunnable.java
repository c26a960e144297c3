/*
 * Adds one loaded track to the model's recent audios, then notifies observers with a list that
 * holds that track. The notified list is built separately from recentAudios, so it can be empty
 * even when the track was stored.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.infoflow.business.audios.model.notify.SubListNotify;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

final class TrackAddRunnable implements Runnable {
    final TrackLoadRunnable owner;
    final AudioTrackBean track;

    TrackAddRunnable(TrackLoadRunnable trackLoadRunnable, AudioTrackBean audioTrackBean) {
        this.owner = trackLoadRunnable;
        this.track = audioTrackBean;
    }

    @Override
    public final void run() {
        List arrayList = new ArrayList();
        // A track with a null or empty id still goes out as a success notification, but with an
        // empty list.
        if (this.track != null && StringUtils.isNotEmpty(this.track.getId())) {
            arrayList.add(this.track);
        }
        // This check is independent of the id check above: any track not already in recentAudios,
        // if non-null, is added once.
        if (this.track != null && !this.owner.model.recentAudios.contains(this.track)) {
            this.owner.model.recentAudios.add(this.track);
        }
        this.owner.model.notifyObservers(new SubListNotify(NotifyItem.State.LOAD_SUCCESS, arrayList));
    }
}
