/*
 * Finds out, once per process, whether system notifications use a dark background. It reads the
 * text colour of the status bar title style and treats a light title colour as a sign of a dark
 * background. The answer is cached under a lock.
 */
package com.uc.base.push.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

/**
 * Tells whether the system draws notifications on a dark background, so custom notification
 * views can pick light or dark text and icons: a light default notification title means a dark
 * background. The answer is worked out once and kept.
 */
public final class NotificationStyleChecker {
    private static final NotificationStyleChecker INSTANCE = new NotificationStyleChecker();

    /**
     * null until the first call works out the answer; it is never reset after that.
     */
    private Boolean darkBackground;

    private NotificationStyleChecker() {
    }

    public static NotificationStyleChecker getInstance() {
        return INSTANCE;
    }

    public final synchronized boolean isDarkBackground(Context context) {
        if (this.darkBackground == null) {
            // With no context the colour stays black, which gives "not dark"; that answer is
            // cached too.
            int titleColor = Color.BLACK;
            if (context != null) {
                // The style's text colour is read as a one-entry array; recycle in the finally
                // block returns the array even if getColor throws.
                TypedArray array = context.obtainStyledAttributes(android.R.style.TextAppearance_StatusBar_EventContent_Title,
                        new int[]{android.R.attr.textColor});
                try {
                    titleColor = array.getColor(0, Color.BLACK);
                } finally {
                    array.recycle();
                }
            }
            this.darkBackground = Boolean.valueOf(isLight(titleColor));
        }
        return this.darkBackground.booleanValue();
    }

    private static boolean isLight(int color) {
        // perceived brightness (ITU-R BT.601 weights) above the middle
        double brightness = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        // White weighs 255 and black 0. Mid grey 0x808080 weighs 128, which is above 127.5, so it
        // counts as light and means a dark background.
        return brightness > 127.5;
    }
}
