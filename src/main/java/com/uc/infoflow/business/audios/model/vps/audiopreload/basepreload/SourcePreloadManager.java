/*
 * Decides how a PreloadSource gets loaded: directly from its videoUri, or by resolving its page
 * URL through vpsManager first and loading from the callback. A subclass must set vpsManager and
 * statistic before preload is called. The final load goes through statistic.preload.
 */
package com.uc.infoflow.business.audios.model.vps.audiopreload.basepreload;

import com.uc.base.system.NetworkUtil;
import com.uc.infoflow.business.media.mediaplayer.model.VideoSource;
import com.uc.infoflow.business.media.myvideo.preload.PreloadManager;
import com.uc.infoflow.business.media.myvideo.preload.PreloadSource;
import com.uc.util.base.string.StringUtils;

public class SourcePreloadManager {
    public BaseVpsPreloadManager vpsManager;
    public PreloadManager statistic;

    public boolean preload(PreloadSource videoInfo) {
        boolean ret = false;
        // Returns true on Wi-Fi with non-null input, even when neither branch starts a load
        // because prefetchEnabled is false.
        if (NetworkUtil.isWifiNetwork() && videoInfo != null) {
            if (canPreloadDirectly(videoInfo)) {
                new StringBuilder("BaseSourcePreLoadManager : preloadVideo start load video : ").append(videoInfo.mTitle);
                loadSource(videoInfo, null);
            } else if (videoInfo.prefetchEnabled) {
                new StringBuilder("BaseSourcePreLoadManager : preloadVideo start load vps : ").append(videoInfo.mTitle);
                this.vpsManager.preload(videoInfo.pageUrl, videoInfo.articleId, new PreloadRunnable(this, videoInfo));
            }
            ret = true;
        }
        return ret;
    }

    public boolean canPreloadDirectly(PreloadSource videoInfo) {
        // Direct loading requires autoPlay and a non-empty videoUri.
        return videoInfo.autoPlay && (videoInfo != null && videoInfo.autoPlay && StringUtils.isNotEmpty(videoInfo.videoUri));
    }

    public final boolean loadSource(PreloadSource videoInfo, VideoSource videoSource) {
        // Without autoPlay nothing is loaded, even a source that the VPS manager has already
        // resolved.
        if (videoInfo == null || !videoInfo.autoPlay) {
            return false;
        }
        if (videoSource == null) {
            videoSource = new VideoSource();
            videoSource.pageUrl = videoInfo.pageUrl;
            videoSource.addUrl(videoInfo.videoUri);
            videoSource.mTitle = videoInfo.mTitle;
        }
        // The title always comes from the preload info, replacing any title on a cached source.
        videoSource.mTitle = videoInfo.mTitle;
        this.statistic.preload(videoSource);
        return true;
    }
}
