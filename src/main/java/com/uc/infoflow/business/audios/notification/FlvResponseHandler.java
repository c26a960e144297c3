/*
 * Handles the result of resolving a play URL for one audio track, acting on the shared
 * AudioPlayerWrapper. On success with a source, it records the source name as the parser of the
 * wrapper's current track, plays the resolved URL under audioId, refreshes the notification and
 * reports state 1. A null source does nothing. On failure, it shows the play-error toast, reports
 * state 2 with the error code and the track's details, and sends client event 5 with 0.
 */
package com.uc.infoflow.business.audios.notification;

import android.net.Uri;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo;
import com.uc.infoflow.business.media.mediaplayer.model.VideoSource;
import com.uc.infoflow.business.vps.VPSResponseCallback;

final class FlvResponseHandler implements VPSResponseCallback {
    final AudioPlayerWrapper wrapper;
    final String audioId;
    final AudioTrack track;

    FlvResponseHandler(AudioPlayerWrapper wrapper, String audioId, AudioTrack track) {
        this.wrapper = wrapper;
        this.audioId = audioId;
        this.track = track;
    }

    @Override
    public final void onFlvResponseSuccess(VideoRequestInfo.FlvRequestInfo info, VideoSource source) {
        if (source != null) {
            this.wrapper.currentTrack.setParser(source.getSourceName());
            this.wrapper.player.playAudios(Uri.parse(source.getCurrentUrl()), this.audioId);
            this.wrapper.refreshNotification();
            AudioStats.getInstance();
            AudioStats.reportVpsState(1, 0, this.track.getId(), "", "", info, 1);
        }

    }

    @Override
    public final void onFlvResponseFail(VideoRequestInfo.FlvRequestInfo info, int errorCode) {
        this.wrapper.showToast(ResTools.getUCString(R.string.audio_play_error));
        AudioStats.getInstance();
        AudioStats.reportVpsState(2, errorCode, this.track.getId(), this.track.getPageUrl(), this.track.getUmsId(), info, 1);
        this.wrapper.sendClientEvent(5, 0L);
    }
}
