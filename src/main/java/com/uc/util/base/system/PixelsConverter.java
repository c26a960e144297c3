/*
 * Converts sp and dip values to pixels by multiplying by the current display metrics: the scaled
 * density for sp, and the density plus 0.5 for dip.
 */
package com.uc.util.base.system;

import android.content.Context;
import android.util.DisplayMetrics;

public class PixelsConverter {

    public static float convertSpToPixels(Context context, float sp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return sp * metrics.scaledDensity;
    }

    public static float convertDipToPixels(Context context, float dip) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dip * metrics.density + 0.5f;
    }

}
