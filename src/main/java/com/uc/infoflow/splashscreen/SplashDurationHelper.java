/*
 * Converts the display time of the current splash creative from seconds into the milliseconds the
 * splash uses for its display duration.
 */
package com.uc.infoflow.splashscreen;

import com.uc.infoflow.business.advertisement.afp.content.model.AfpCreative;
import com.uc.util.base.assistant.ExceptionHandler;

public final class SplashDurationHelper {
    long duration;

    public static long getDisplayDuration() {
        long parseLong;
        AfpCreative splashAd = SplashManager.getInstance().adData;
        // With no creative or no media there is nothing to time, so the duration is 0.
        if (splashAd == null || splashAd.media == null) {
            return 0;
        }
        String displayTime = splashAd.media.displayTime;
        try {
            // Values are in seconds, so "5" gives 5000. An empty, null or non-numeric string makes
            // parseLong throw, which is logged silently and gives 0.
            parseLong = Long.parseLong(displayTime) * 1000;
        } catch (NumberFormatException e) {
            ExceptionHandler.processSilentException(e);
            parseLong = 0;
        }
        return parseLong;
    }
}
