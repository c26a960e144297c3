/*
 * Cache of resolved sources, keyed by the video URL that is also sent as the request's videoId.
 * preload adds a PRELOADING entry and calls the subclass's requestVps. When the reply arrives,
 * VpsResponseHandler calls cacheSource, which marks the entry FINISH, stores the source and sets
 * its expiry. getSource returns only finished entries. Expiry is validDuration times expireUnitMs
 * milliseconds after load, measured on the uptime clock.
 */
package com.uc.infoflow.business.audios.model.vps.audiopreload.basepreload;

import android.os.SystemClock;

import com.uc.infoflow.business.media.mediaplayer.VideoPlayerInfo;
import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo;
import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo.FlvRequestInfo;
import com.uc.infoflow.business.media.mediaplayer.model.VideoSource;
import com.uc.infoflow.business.media.myvideo.preload.DramaPreloader;
import com.uc.infoflow.business.vps.VPSResponseCallback;
import com.uc.util.base.string.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BaseVpsPreloadManager {
    protected static final String TAG = DramaPreloader.class.getName();
    /**
     * Milliseconds per unit of validDuration. It is static, so changing it affects the expiry of
     * every entry cached afterwards.
     */
    public static long expireUnitMs = 1000L;
    /**
     * Values are PreloadEntry. Replies are matched to entries through their videoId, so the key
     * must be exactly the videoUrl given to preload.
     */
    public ConcurrentHashMap preloadCache = new ConcurrentHashMap();
    /**
     * A single handler is bound to this manager, and subclasses pass it with every request so that
     * replies update this cache.
     */
    public VPSResponseCallback responseCallback = new VpsResponseHandler(this);

    public final class PreloadEntry {
        public Runnable callback = null;
        public long expireTime = 0;
        public long loadTime = 0;
        public VideoRequestInfo.FlvRequestInfo requestInfo = null;
        public VideoSource source = null;
        public int sourceDuration = 0;
        public PreloadState state = PreloadState.INIT;

        /**
         * Uses the uptime clock, so wall-clock changes do not affect expiry. A failed entry has
         * expireTime 0 and counts as expired at once.
         */
        public final boolean isExpired() {
            return SystemClock.uptimeMillis() > this.expireTime;
        }
    }

    public enum PreloadState {
        INIT,
        PRELOADING,
        FINISH
    }

    public final boolean preload(String videoUrl, String articleId, Runnable callback) {
        // drop empty entries and finished ones whose source is missing or expired
        Iterator iterator = this.preloadCache.entrySet().iterator();
        while (iterator.hasNext()) {
            PreloadEntry cacheItem = (PreloadEntry) ((Map.Entry) iterator.next()).getValue();
            // Only FINISH entries are pruned. A PRELOADING entry whose reply never arrives stays
            // in the map and blocks new requests for that URL.
            if (cacheItem == null || (PreloadState.FINISH.equals(cacheItem.state) && (cacheItem.source == null || cacheItem.isExpired()))) {
                iterator.remove();
            }
        }
        // An empty URL returns false and never runs the callback.
        if (StringUtils.isNotEmpty(videoUrl)) {
            PreloadState[] loadingStates = new PreloadState[]{PreloadState.PRELOADING, PreloadState.FINISH};
            boolean loading = false;
            if (videoUrl != null) {
                PreloadEntry entry = (PreloadEntry) this.preloadCache.get(videoUrl);
                if (entry != null) {
                    PreloadState state = entry.state;
                    // Both PRELOADING and FINISH count as loading. Failed entries have already
                    // been pruned above, because they are FINISH with a null source, so a failed
                    // URL is requested again.
                    for (int i = 0; i < 2; i++) {
                        PreloadState temp = loadingStates[i];
                        if (temp != null && temp.equals(state)) {
                            loading = true;
                            break;
                        }
                    }
                }
            }
            if (loading) {
                // The callback must be non-null. It runs at once, inside this call, and preload
                // returns false. If the entry is still PRELOADING, getSource returns null and
                // loadSource builds the source from videoUri instead.
                callback.run();
            } else {
                PreloadEntry cacheItemNew = new PreloadEntry();
                cacheItemNew.state = PreloadState.PRELOADING;
                cacheItemNew.callback = callback;
                VideoPlayerInfo videoInfo = new VideoPlayerInfo();
                videoInfo.videoId = videoUrl;
                videoInfo.flvRequestFrom = FlvRequestInfo.FlvRequestFrom.infoFlowCard;
                // VpsResponseHandler caches only replies whose request type carries the TYPE_CACHE
                // bit.
                int requestType = FlvRequestInfo.TYPE_CACHE;
                HashMap statMap = null;
                if (!StringUtils.isEmpty(articleId)) {
                    statMap = new HashMap();
                    statMap.put("xss_aid", articleId);
                }
                // The entry goes into the map only after requestVps returns, and then the method
                // returns true.
                requestVps(videoInfo, this.responseCallback, articleId, statMap, requestType);
                this.preloadCache.put(videoUrl, cacheItemNew);
                return true;
            }
        }
        return false;
    }

    public void requestVps(VideoPlayerInfo videoInfo, VPSResponseCallback responseCallback, String articleId, HashMap statMap, int requestType) {
    }

    public void onSourceLoaded(FlvRequestInfo requestInfo, VideoSource source) {
    }

    public void onSourceFailed(FlvRequestInfo requestInfo, int errorCode) {
    }

    public final VideoSource getSource(String videoUrl) {
        VideoSource source = null;
        if (videoUrl != null) {
            PreloadEntry cacheItem = (PreloadEntry) this.preloadCache.get(videoUrl);
            // A PRELOADING entry yields null, so callers cannot tell a request in flight from no
            // entry at all.
            if (cacheItem != null && PreloadState.FINISH.equals(cacheItem.state)) {
                source = cacheItem.source;
                if (source != null) {
                    // Overwrites pageUrl on the cached object itself, setting it to the lookup
                    // key.
                    source.pageUrl = videoUrl;
                }
            }
        }
        return source;
    }

    public final void cacheSource(FlvRequestInfo requestInfo, VideoSource source, boolean success) {
        // A reply for an id that preload never stored, or that has already been pruned, is
        // ignored. requestInfo must not be null.
        if (!StringUtils.isEmpty(requestInfo.videoId) && this.preloadCache.containsKey(requestInfo.videoId)) {
            if (success) {
                PreloadEntry cacheItem = (PreloadEntry) this.preloadCache.get(requestInfo.videoId);
                cacheItem.loadTime = SystemClock.uptimeMillis();
                cacheItem.sourceDuration = source.validDuration;
                // Example: loadTime 10000 and validDuration 600 with the unit 1000 give expireTime
                // 610000. When success is true, source must be non-null, or reading validDuration
                // throws.
                cacheItem.expireTime = cacheItem.loadTime + (((long) cacheItem.sourceDuration) * expireUnitMs);
                cacheItem.requestInfo = requestInfo;
                cacheItem.source = source;
                cacheItem.state = PreloadState.FINISH;
            } else {
                PreloadEntry cacheItemNew = (PreloadEntry) this.preloadCache.get(requestInfo.videoId);
                // Marking the entry FINISH with a null source makes the next preload call prune it
                // and request the URL again. The stored callback is not run on failure.
                cacheItemNew.source = null;
                cacheItemNew.sourceDuration = 0;
                cacheItemNew.loadTime = 0;
                cacheItemNew.expireTime = 0;
                cacheItemNew.state = PreloadState.FINISH;
            }
        }
    }
}
