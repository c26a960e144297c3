/*
 * Process-wide cache of the last playback position for each video id, holding at most five entries
 * in insertion order. Every read and write is synchronized. Empty ids are never stored and always
 * read as 0.
 */
package com.uc.infoflow.business.media;

import com.uc.util.base.string.StringUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class VideoProgressManager {
    private Map recentCache;

    public static synchronized VideoProgressManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public final synchronized void putValue(String videoId, int position) {
        if (!StringUtils.isEmpty(videoId)) {
            // Keeps at most five entries by dropping the oldest one first
            if (this.recentCache.size() == 5) {
                // A LinkedHashMap's key set iterates in insertion order, so the first key is the
                // oldest. Re-putting a key does not move it, and a full cache still evicts on an
                // update. For example, with a to e stored, putting f removes a, and putting c
                // again also removes a, leaving four entries.
                Iterator it = this.recentCache.keySet().iterator();
                if (it.hasNext()) {
                    this.recentCache.remove((String) it.next());
                }
            }
            this.recentCache.put(videoId, Integer.valueOf(position));
        }
    }

    public final synchronized int getValue(String videoId) {
        int position = 0;
        if (StringUtils.isEmpty(videoId)) {
            position = 0;
        } else {
            // An id with no stored position returns 0.
            Integer num = (Integer) this.recentCache.get(videoId);
            if (num != null) {
                position = num.intValue();
            }
        }
        return position;
    }

    /**
     * Byte-argument constructor used by InstanceHolder; it just delegates to the private
     * constructor.
     */
    VideoProgressManager(byte b) {
        this();
    }

    private VideoProgressManager() {
        this.recentCache = new LinkedHashMap();
    }

    /**
     * The holder is initialized on the first getInstance call, which creates the single instance
     * lazily.
     */
    private static final class InstanceHolder {
        public static VideoProgressManager INSTANCE = new VideoProgressManager((byte) 0);
    }
}
