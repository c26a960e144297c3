/*
 * Maps video ids to the url or path each was played from. It holds at most 50 ids in insertion
 * order and drops the oldest once a 51st is put. isLocalSource looks only at the prefix of the
 * stored value.
 */
package com.uc.infoflow.business.media.source;

import com.uc.util.base.string.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Where each recently played video was played from, by video id: a url of the network or a file
 * on the device (a downloaded or cached copy).
 */
public final class VideoSourceCache {
    private static final int MAX_COUNT = 50;
    private static final VideoSourceCache INSTANCE = new VideoSourceCache();

    /**
     * removeEldestEntry is asked after each put, and returning true once the size passes 50 evicts
     * the entry put longest ago. Putting an id again keeps its old place, since the map keeps
     * insertion order.
     */
    private final Map sources = new LinkedHashMap() {
        @Override
        protected boolean removeEldestEntry(Map.Entry eldest) {
            return size() > MAX_COUNT;
        }
    };

    private VideoSourceCache() {
    }

    public static VideoSourceCache getInstance() {
        return INSTANCE;
    }

    public final synchronized void put(String videoId, String playUrl) {
        // An empty id or url is ignored, so an earlier entry for that id stays.
        if (StringUtils.isNotEmpty(videoId) && StringUtils.isNotEmpty(playUrl)) {
            this.sources.put(videoId, playUrl);
        }
    }

    /**
     * True when the video was played from a file on the device.
     */
    public final synchronized boolean isLocalSource(String videoId) {
        String url = videoId == null ? null : (String) this.sources.get(videoId);
        return url != null && (url.startsWith("/") || url.startsWith("file:"));
    }
}
