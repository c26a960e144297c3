/*
 * Answers the audio notification's question about the system notification style by forwarding it
 * to NotificationStyleChecker.
 */
package com.uc.base.push.style;

import android.content.Context;

/**
 * The system notification style under the name the audio notification asks it by; the answer is
 * {@link NotificationStyleChecker}'s.
 */
public final class NotificationStyle {
    private static final NotificationStyle INSTANCE = new NotificationStyle();

    private NotificationStyle() {
    }

    public static NotificationStyle getInstance() {
        return INSTANCE;
    }

    /** Whether notifications are drawn on a dark background. */
    public final boolean isDarkStyle(Context context) {
        // The checker keeps its first answer, so the context only matters on the first call in the
        // process.
        return NotificationStyleChecker.getInstance().isDarkBackground(context);
    }
}
