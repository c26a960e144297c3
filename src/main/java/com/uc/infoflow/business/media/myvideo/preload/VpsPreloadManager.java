/*
 * Keeps preloaded video sources in a concurrent map keyed by page URL, and hands a source back
 * only once its entry has reached FINISH. Each entry records a retry count, a start time, an
 * expiry time on the uptime clock and a timeout task. The response callback is built with a
 * reference to this manager.
 */
package com.uc.infoflow.business.media.myvideo.preload;

import android.os.SystemClock;

import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo;
import com.uc.infoflow.business.media.mediaplayer.model.VideoSource;
import com.uc.infoflow.business.vps.VPSResponseCallback;

import java.util.concurrent.ConcurrentHashMap;

public class VpsPreloadManager {

    private static final String TAG = VpsPreloadManager.class.getName();

    public static long timeoutMillis = 1000;

    /**
     * Raw map: getPreloadedSource looks entries up by URL string and casts each value to
     * PreloadEntry.
     */
    public ConcurrentHashMap preloadCache = new ConcurrentHashMap();

    public enum PreloadState {
        INIT,
        PRELOADING,
        FINISH
    }

    public final class PreloadEntry {
        VideoRequestInfo.FlvRequestInfo   flvRequestInfo = null;
        public VideoSource   videoSource = null;
        public int           retryCount  = 0;
        public long          loadStartTime = 0;
        public long          expireTime  = 0;

        public PreloadState state        = PreloadState.INIT;

        public Runnable      timeoutTask = null;

        private PreloadEntry() {
        }

        public PreloadEntry(byte b) {
            this();
        }

        /**
         * Compares against uptimeMillis, so expireTime must be set on that same clock, which
         * pauses in deep sleep.
         */
        public final boolean isExpired() {
            return SystemClock.uptimeMillis() > expireTime;
        }
    }

    /**
     * Returns null for a null URL, an unknown URL or an entry not yet in FINISH. Otherwise it
     * writes the requested URL into the cached source's pageUrl before returning that same object.
     */
    public final VideoSource getPreloadedSource(String url) {
        if (url != null) {
            PreloadEntry preloadEntry = (PreloadEntry) preloadCache.get(url);
            if (preloadEntry != null && PreloadState.FINISH.equals(preloadEntry.state)) {
                VideoSource videoSource = preloadEntry.videoSource;
                if (videoSource != null) {
                    videoSource.pageUrl = url;
                }
                return videoSource;
            }
        }
        return null;
    }
    
    public VPSResponseCallback vpsCallback = new VpsResponseHandler(this);
}
