/*
 * Holds one start time shared by all callers. begin stamps the current time and reset sets it back
 * to 0.
 */
package com.uc.infoflow.business.media.tracker;

/**
 * Times how long a video takes from the play request to its first picture.
 */
public final class PlayTracker {
    private static long beginTime;

    private PlayTracker() {
    }

    public static synchronized void reset() {
        beginTime = 0L;
    }

    /**
     * Marks the play request.
     */
    public static synchronized void begin() {
        beginTime = System.currentTimeMillis();
    }
}
