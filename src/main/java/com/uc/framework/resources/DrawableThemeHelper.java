/*
 * Sets or clears a colour filter on a drawable from a mode number, whatever the current theme is.
 */
package com.uc.framework.resources;

import android.graphics.drawable.Drawable;

/**
 * Gives a drawable made outside the theme the look of a theme mode: 1 day (as it is), 2 night
 * (dimmed like the night theme's pictures).
 */
public final class DrawableThemeHelper {
    public static final int MODE_DAY = 1;
    public static final int MODE_NIGHT = 2;

    private DrawableThemeHelper() {
    }

    /**
     * Any mode other than 2 clears the filter; a null drawable is ignored.
     */
    public static void applyTheme(Drawable drawable, int mode) {
        if (drawable != null) {
            drawable.setColorFilter(mode == MODE_NIGHT ? Theme.nightFilter() : null);
        }
    }
}
