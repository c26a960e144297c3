/*
 * Receives the parse-service callbacks for preload requests and finds the manager's preloadCache
 * entry by the request url. Both callbacks end in the same finish step, so a failed entry differs
 * from a successful one only by its null videoSource.
 */
package com.uc.infoflow.business.media.myvideo.preload;

import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo;
import com.uc.infoflow.business.media.mediaplayer.model.VideoSource;
import com.uc.infoflow.business.vps.VPSResponseCallback;

/**
 * Files the parse service's answer to a preload request under the url it was asked for: the
 * entry is finished, with its source on success and without one on failure.
 */
final class VpsResponseHandler implements VPSResponseCallback {
    final VpsPreloadManager manager;

    VpsResponseHandler(VpsPreloadManager vpsPreloadManager) {
        this.manager = vpsPreloadManager;
    }

    @Override
    public final void onFlvResponseSuccess(VideoRequestInfo.FlvRequestInfo requestInfo, VideoSource source) {
        finish(requestInfo, source);
    }

    @Override
    public final void onFlvResponseFail(VideoRequestInfo.FlvRequestInfo requestInfo, int errorCode) {
        finish(requestInfo, null);
    }

    private void finish(VideoRequestInfo.FlvRequestInfo requestInfo, VideoSource source) {
        // Without a url there is no cache key. A url whose entry is no longer in the cache is
        // ignored.
        if (requestInfo == null || requestInfo.url == null) {
            return;
        }
        VpsPreloadManager.PreloadEntry entry = (VpsPreloadManager.PreloadEntry) this.manager.preloadCache.get(requestInfo.url);
        if (entry != null) {
            entry.timeoutTask = null;
            entry.videoSource = source;
            entry.state = VpsPreloadManager.PreloadState.FINISH;
        }
    }
}
