package com.uc.infoflow.business.media.mediaplayer.model;

import com.uc.infoflow.business.media.constant.VideoConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 视频资源
 */
public class VideoSource {
    public VideoPlayerState playerState = new VideoPlayerState();

    public List candidates;
    public Set extras;

    public VideoConstant.VideoEntrance entrance;
    public PlaybackFlags playbackFlags = new PlaybackFlags();
    public SourceInfo sourceInfo;

    public String mTitle;
    public String subtitle;
    public String mImageUrl;

    public String videoId;
    /**
     * The page the video is played from (the url its play info is asked for).
     */
    public String pageUrl;
    /**
     * Seconds the resolved addresses stay valid; a preloaded source expires after them (0: at
     * once).
     */
    public int validDuration;

    public int retryCount;
    public int quality;
    public List mirrorUrls;
    /**
     * The episodes of the album the video belongs to, when the parse service gives them.
     */
    public List episodeList;

    /**
     * Creates the list on first use, so callers get an empty, writable list instead of null.
     */
    public final List getMirrorUrls() {
        if (mirrorUrls == null) {
            mirrorUrls = new ArrayList();
        }

        return mirrorUrls;
    }

    /**
     * Appends to the current url list but drops any headers, including those passed to setUrl.
     */
    public final void addUrl(String url) {
        if (sourceInfo == null) {
            sourceInfo = new SourceInfo();
        }

        sourceInfo.urls.add(url);
        sourceInfo.headers = null;
    }

    /**
     * Replaces the whole SourceInfo. Earlier urls and the name are discarded, and the current
     * index goes back to 0.
     */
    public final void setUrl(String url, Map headers) {
        sourceInfo = new SourceInfo();
        sourceInfo.urls.add(url);
        sourceInfo.headers = headers;
    }

    /**
     * 获取当前url
     */
    public final String getCurrentUrl() {
        return sourceInfo != null ? sourceInfo.getCurrentUrl() : null;
    }

    public final String getSourceName() {
        return sourceInfo != null ? sourceInfo.name : null;
    }

    /**
     * 资源类型
     */
    public enum VideoType {
        html5_video,
        http_video,
        local_video
    }

    public enum Quality {
        normal,
        high,
        superHigh
    }

    /**
     * 资源的url列表、请求头与名称
     */
    public static final class SourceInfo {
        public String name;
        public List<String> urls = new ArrayList<String>();
        public Map<String, String> headers = new HashMap<String, String>();

        /**
         * Starts at 0, so the first url added is the current one.
         */
        int currentIndex;

        /**
         * Returns null for a null or empty list, or for an index outside the list, instead of
         * throwing.
         */
        public final String getCurrentUrl() {
            return null != urls && !urls.isEmpty() && currentIndex >= 0 && currentIndex < urls.size() ? urls.get(currentIndex) : null;
        }
    }
}
