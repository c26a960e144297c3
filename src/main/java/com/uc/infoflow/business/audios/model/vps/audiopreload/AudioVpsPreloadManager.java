/*
 * Sends audio VPS requests for the preload cache and reports each stage through AudioStats. It
 * passes state 0 after a request is accepted, 1 when a source loads and 2 on failure, always with
 * request kind 3. Each override first calls the base hook, which does nothing.
 */
package com.uc.infoflow.business.audios.model.vps.audiopreload;

import com.uc.infoflow.business.audios.model.vps.AudioRequestInfo;
import com.uc.infoflow.business.audios.model.vps.AudioVpsRequester;
import com.uc.infoflow.business.audios.model.vps.audiopreload.basepreload.BaseVpsPreloadManager;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.business.media.mediaplayer.VideoPlayerInfo;
import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo;
import com.uc.infoflow.business.media.mediaplayer.model.VideoSource;
import com.uc.infoflow.business.vps.VPSResponseCallback;

import java.util.HashMap;

public final class AudioVpsPreloadManager extends BaseVpsPreloadManager {
    private AudioVpsRequester vpsRequest;

    public AudioVpsPreloadManager() {
        this.vpsRequest = new AudioVpsRequester();
    }

    @Override
    public final void requestVps(VideoPlayerInfo videoInfo, VPSResponseCallback responseCallback, String articleId, HashMap statMap, int requestType) {
        super.requestVps(videoInfo, responseCallback, articleId, statMap, requestType);
        // The manager's own responseCallback is used, not the parameter, so every reply reaches
        // VpsResponseHandler and can fill the cache. The request is marked TYPE_CACHE, and the
        // report is sent only if fetchAudio returns true.
        if (videoInfo != null && this.vpsRequest.fetchAudio(videoInfo.videoId, articleId, this.responseCallback, 3, VideoRequestInfo.FlvRequestInfo.TYPE_CACHE)) {
            AudioStats.getInstance();
            AudioStats.reportVpsState(0, 0, "", videoInfo.videoId, articleId, null, 3);
        }
    }

    @Override
    public final void onSourceLoaded(VideoRequestInfo.FlvRequestInfo requestInfo, VideoSource source) {
        super.onSourceLoaded(requestInfo, source);
        // Reports only replies that actually carry a source.
        if (source != null) {
            AudioStats.getInstance();
            AudioStats.reportVpsState(1, 0, "", requestInfo.videoId, requestInfo.mTitle, requestInfo, 3);
        }
    }

    @Override
    public final void onSourceFailed(VideoRequestInfo.FlvRequestInfo requestInfo, int value) {
        super.onSourceFailed(requestInfo, value);
        // Failures are reported only for audio request objects. Other request types are ignored
        // here.
        if (requestInfo instanceof AudioRequestInfo) {
            AudioStats.getInstance();
            AudioStats.reportVpsState(2, value, "", requestInfo.videoId, requestInfo.mTitle, requestInfo, 3);
        }
    }
}
