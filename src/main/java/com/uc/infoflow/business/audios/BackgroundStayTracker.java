/*
 * Adds background listening time to the audio stats. A static timestamp is set when the app goes
 * to the background while audio plays. On the return to the foreground, the elapsed whole seconds
 * are added to AudioStats.accumulatedTime and the timestamp is cleared.
 */
package com.uc.infoflow.business.audios;

import android.os.Bundle;

import com.uc.framework.NotificationIds;
import com.uc.infoflow.business.audios.stats.AudioStats;

/**
 * Counts how long audio plays while the app is in the background: the time from going to the
 * background with audio playing until coming back is added, in seconds, to the play time the
 * audio stats report.
 */
public final class BackgroundStayTracker {
    /**
     * Milliseconds since the epoch when the app went to the background with audio playing; zero
     * means no background stretch is being counted.
     */
    private static long backgroundSince;

    /**
     * eventId is the foreground notification the app sent (args carry "foreground"); other
     * events (the play environment changed) leave the count alone.
     */
    public static void handleWindowStateEvent(int eventId, Bundle args, boolean isPlaying) {
        // Only a foreground-change event that carries the flag is acted on; a missing bundle or
        // key is ignored rather than read as false.
        if (eventId != NotificationIds.APP_FOREGROUND_CHANGED || args == null || !args.containsKey("foreground")) {
            return;
        }
        if (!args.getBoolean("foreground")) {
            if (isPlaying) {
                backgroundSince = System.currentTimeMillis();
            }
        } else if (backgroundSince > 0) {
            // Integer division drops the remainder: 2,999 ms in the background adds 2 seconds.
            // Resetting to zero keeps a second foreground event from counting the same stretch
            // again.
            AudioStats.accumulatedTime += (System.currentTimeMillis() - backgroundSince) / 1000L;
            backgroundSince = 0;
        }
    }
}
