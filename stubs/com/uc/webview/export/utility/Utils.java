// Stand-in for the web view core's utilities: a play time in milliseconds as m:ss, or h:mm:ss from an hour.
package com.uc.webview.export.utility;

import java.util.Locale;

public final class Utils {
    private Utils() {
    }

    public static String timeFormat(int millis) {
        int totalSeconds = Math.max(millis, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
