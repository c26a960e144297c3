/*
 * Forwards each call to ResTools, so every value comes from the theme current at the call.
 */
package com.uc.base.util.temp;

import android.graphics.drawable.Drawable;

/**
 * Sizes, pictures and text of the current theme, through ResTools.
 */
public class ResourceHelper {

    /** Density-independent pixels to whole screen pixels. */
    public static int dpToPx(float dp) {
        return ResTools.dpToPxI(dp);
    }

    public static Drawable getDrawable(String fileName) {
        return ResTools.getDrawable(fileName);
    }

    public static String getString(int id) {
        return ResTools.getUCString(id);
    }

    public static float getDimension(int id) {
        // The same unrounded float as ResTools.getDimen; round or cast it where whole pixels are
        // needed.
        return ResTools.getDimen(id);
    }
}
