/*
 * Receives the track metadata requested by AudioPushProcess and appends each track not already in
 * the owner's audioTracks, using AudioTrack equality. It then starts the play-address requests for
 * the originally parsed list.
 */
package com.uc.base.push;

import com.uc.infoflow.business.audios.RequestPushAudioProxy;
import com.uc.infoflow.business.audios.notification.AudioTrack;

import java.util.List;

final class AudioTrackCallback implements RequestPushAudioProxy.OnRequestAudioTrackFinishCallback {
    final List audioList;
    final AudioPushProcess owner;

    AudioTrackCallback(AudioPushProcess audioPushProcess, List list) {
        this.owner = audioPushProcess;
        this.audioList = list;
    }

    @Override
    public final void callback(List list) {
        for (Object track : list) {
            if (!this.owner.audioTracks.contains((AudioTrack) track)) {
                this.owner.audioTracks.add((AudioTrack) track);
            }
        }
        // The full parsed list is fetched whatever tracks came back, so beans without a returned
        // track are still requested.
        this.owner.fetchAudioUrls(this.audioList);
    }
}
