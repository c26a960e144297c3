/*
 * Receives VPS replies for a BaseVpsPreloadManager. On each reply it first calls the manager's
 * hook, then updates the cache entry for the request's videoId and, on success, runs the callback
 * stored for that entry.
 */
package com.uc.infoflow.business.audios.model.vps.audiopreload.basepreload;

import com.uc.infoflow.business.audios.model.vps.AudioRequestInfo;
import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo.FlvRequestInfo;
import com.uc.infoflow.business.media.mediaplayer.model.VideoSource;
import com.uc.infoflow.business.vps.VPSResponseCallback;

final class VpsResponseHandler implements VPSResponseCallback {
    final BaseVpsPreloadManager manager;

    VpsResponseHandler(BaseVpsPreloadManager baseVpsPreloadManager) {
        this.manager = baseVpsPreloadManager;
    }

    @Override
    public final void onFlvResponseSuccess(FlvRequestInfo requestInfo, VideoSource source) {
        // The subclass hook runs for every successful reply, including replies that are not cache
        // requests.
        this.manager.onSourceLoaded(requestInfo, source);
        // only responses to cache requests fill the preload cache
        boolean isPreload = false;
        // Example: when flvType has the TYPE_CACHE bit set, the AND is non-zero, so the reply
        // counts as a preload reply.
        if (requestInfo instanceof AudioRequestInfo && (((AudioRequestInfo) requestInfo).flvType & FlvRequestInfo.TYPE_CACHE) != 0) {
            isPreload = true;
        }
        if (isPreload && requestInfo.videoId != null && this.manager.preloadCache.containsKey(requestInfo.videoId)) {
            // The entry is read before cacheSource runs, but cacheSource updates that same object
            // in place, so the callback used below is the one stored by preload.
            BaseVpsPreloadManager.PreloadEntry cacheItemNew = (BaseVpsPreloadManager.PreloadEntry) this.manager.preloadCache.get(requestInfo.videoId);
            this.manager.cacheSource(requestInfo, source, true);
            if (cacheItemNew.callback != null) {
                // Runs after the entry is FINISH, so getSource inside the callback returns the new
                // source.
                cacheItemNew.callback.run();
            }
        }
    }

    @Override
    public final void onFlvResponseFail(FlvRequestInfo requestInfo, int errorMsg) {
        this.manager.onSourceFailed(requestInfo, errorMsg);
        // Unlike success, any failed request with a cached id is marked failed, whatever its type
        // bits. No callback runs.
        if (requestInfo.videoId != null && this.manager.preloadCache.containsKey(requestInfo.videoId)) {
            this.manager.cacheSource(requestInfo, null, false);
        }
    }
}
