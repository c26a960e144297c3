/*
 * Turns audio tracks into preload requests for the shared preload flow. The constructor installs
 * an audio VPS manager and an audio statistics preloader in the inherited fields, and registers a
 * listener that receives player play statistics. Each track becomes a PreloadSource passed to the
 * inherited preload. That call either loads a direct play URL or asks the VPS manager to resolve a
 * page URL first. getSource and cacheSource just delegate to the VPS manager's cache.
 */
package com.uc.infoflow.business.audios.model.vps.audiopreload;

import com.uc.apollo.Statistic;
import com.uc.base.system.NetworkUtil;
import com.uc.infoflow.business.audios.model.vps.audiopreload.basepreload.SourcePreloadManager;
import com.uc.infoflow.business.audios.notification.AudioTrack;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo;
import com.uc.infoflow.business.media.mediaplayer.model.VideoSource;
import com.uc.infoflow.business.media.myvideo.preload.PreloadSource;
import com.uc.util.base.string.StringUtils;
import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AudioPreloadManager extends SourcePreloadManager {
    private PreloadStatistic videoStatistic = new PreloadStatistic();

    /**
     * The single shared instance is created when this holder class is first initialised, which
     * happens on the first getInstance call.
     */
    public static final class InstanceHolder {
        private static AudioPreloadManager instance = new AudioPreloadManager();

        public static AudioPreloadManager getInstance() {
            return instance;
        }
    }

    public AudioPreloadManager() {
        this.vpsManager = new AudioVpsPreloadManager();
        this.statistic = new AudioPreloadStatistic();
        // The field initialiser has already run at this point, so the registered listener is never
        // null. Play statistics from Statistic go to PreloadStatistic.upload.
        Statistic.setVideoStatistic(this.videoStatistic);
    }

    public final VideoSource getSource(String videoId) {
        return this.vpsManager.getSource(videoId);
    }

    public final void cacheSource(VideoRequestInfo.FlvRequestInfo requestInfo, VideoSource videoSource, boolean success) {
        this.vpsManager.cacheSource(requestInfo, videoSource, success);
    }

    /**
     * Returns false and does nothing when the list is null or empty or the device is not on Wi-Fi.
     * Otherwise it returns true, even if every element is null. Elements must be AudioTrack, or
     * the cast in the loop throws.
     */
    public final boolean preloadTracks(List tracks) {
        boolean ret = false;
        if (tracks != null && tracks.size() > 0 && NetworkUtil.isWifiNetwork()) {
            for (AudioTrack track : (List<AudioTrack>) tracks) {
                if (track != null) {
                    PreloadSource videoInfo = new PreloadSource();
                    videoInfo.articleId = track.getUmsId();
                    videoInfo.mTitle = track.getTitle();
                    // A track with a page URL takes the VPS route. Only a track without one gets
                    // its play URL as videoUri, so this method sets just one of the two fields.
                    if (StringUtils.isNotEmpty(track.getPageUrl())) {
                        videoInfo.pageUrl = track.getPageUrl();
                    } else {
                        videoInfo.videoUri = track.getPlayUrl();
                    }
                    preload(videoInfo);
                }
            }
            ret = true;
        }
        return ret;
    }

    @Override
    public final boolean canPreloadDirectly(PreloadSource videoInfo) {
        // Narrows the base rule: a videoUri that the statistics preloader already reports as
        // preloaded is not loaded directly again. preload then falls back to the VPS path if
        // prefetchEnabled is set.
        return super.canPreloadDirectly(videoInfo) && !this.statistic.isPreloaded(videoInfo.videoUri);
    }

    private final class PreloadStatistic implements Statistic.IVideoViewStatistic {
        @Override
        public final boolean upload(HashMap statMap) {
            AudioStats audioStats = AudioStats.getInstance();
            boolean uploaded;
            // A null map sends nothing and returns false. Every key and value must be a String, or
            // the casts below throw.
            if (statMap != null) {
                WaEventBuilder b = new WaEventBuilder().put("ev_ct", "play_preload");
                for (Map.Entry entry : (Set<Map.Entry>) statMap.entrySet()) {
                    b.put((String) entry.getKey(), (String) entry.getValue());
                }
                // The entry type is added last, after all of the player's own keys have been
                // copied in.
                b.put("from", String.valueOf(audioStats.enterType));
                WaEntry.statEvent("infoflowdev", b, new String[0]);
                uploaded = true;
            } else {
                uploaded = false;
            }
            return uploaded;
        }
    }
}
