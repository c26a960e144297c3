/*
 * Turns a video length given in seconds into the clock text of a card label, passing milliseconds
 * to TimeFormatter.
 */
package com.uc.infoflow.channel.util;

/**
 * Texts of card labels.
 */
public final class InfoFlowFormatUtils {
    /**
     * The label of a video in an abreast image row is its length in seconds, shown as a clock:
     * 65 gives "01:05", 3725 gives "01:02:05".
     */
    public static String formatLabelValue(int seconds) {
        return TimeFormatter.formatDuration(seconds * 1000);
    }
}
