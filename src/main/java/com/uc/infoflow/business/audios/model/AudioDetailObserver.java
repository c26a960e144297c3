/*
 * Callback of a track detail request made by AudioStore. Success and error both end in a single
 * DetailNotify to the store's observers, so the caller always hears back exactly once. openLive is
 * only echoed in the notify, so the receiver gets back the value it asked with.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.audios.model.network.bean.response.AudioDetailResponse;
import com.uc.infoflow.business.audios.model.notify.DetailNotify;
import com.uc.infoflow.business.wemedia.model.NotifyItem;

import java.util.List;

/**
 * The details of one track (/1/obj/tracks/{id}): the observers get them as a DetailNotify whose
 * count carries openLive; a missing track or a failure is a LOAD_ERROR.
 */
final class AudioDetailObserver implements Observer {
    final AudioStore owner;
    final int openLive;
    final String audioId;

    AudioDetailObserver(AudioStore owner, int openLive, String audioId) {
        this.owner = owner;
        this.openLive = openLive;
        this.audioId = audioId;
    }

    @Override
    public final void onSuccess(Object result, List callbackArgs) {
        // The request has no parser, so the answer comes as its text.
        AudioDetailResponse response = AudioDetailResponse.parseTrackDetail((String) result);
        DetailNotify notify;
        // notFound set in the response counts as an error even when a track object is present.
        if (response != null && response.track != null && !response.notFound) {
            notify = new DetailNotify(NotifyItem.State.LOAD_SUCCESS);
            notify.detail = response.track;
        } else {
            notify = new DetailNotify(NotifyItem.State.LOAD_ERROR);
        }
        // Set on both paths, so the receiver can read it whatever the state.
        notify.count = this.openLive;
        this.owner.notifyObservers(notify);
    }

    @Override
    public final void onError(ErrorResponse error, List callbackArgs) {
        DetailNotify notify = new DetailNotify(NotifyItem.State.LOAD_ERROR);
        notify.count = this.openLive;
        this.owner.notifyObservers(notify);
    }
}
