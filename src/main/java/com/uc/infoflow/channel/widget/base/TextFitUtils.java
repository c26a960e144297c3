/*
 * Picks a font size by stepping down from a maximum until the text's single-line width fits the
 * room of the given line count. It is a static helper and keeps no state.
 */
package com.uc.infoflow.channel.widget.base;

import android.graphics.Paint;

/**
 * Finds the text size at which a text fits a width.
 */
public final class TextFitUtils {
    private TextFitUtils() {
    }

    /**
     * The largest size from maxSize down to minSize, in steps of step, at which the text measured
     * on one line is no wider than width times maxLines; minSize when none is. The given paint is
     * not changed.
     */
    public static float getFitTextSize(CharSequence text, Paint paint, float width, int maxLines, float minSize, float maxSize, float step) {
        // Empty text, no width, or a step of zero or less return maxSize at once. A step of zero
        // or less would otherwise never end the loop.
        if (text == null || text.length() == 0 || width <= 0.0f || step <= 0.0f) {
            return maxSize;
        }
        Paint measurePaint = new Paint(paint);
        // A maxLines below 1 counts as 1. Example: width 100 with maxLines 2 gives 200 of room.
        float room = width * Math.max(1, maxLines);
        // Example: maxSize 20, step 2 and minSize 12 try 20, 18, 16 and 14. If none fits, 12 comes
        // back without being measured.
        for (float size = maxSize; size > minSize; size -= step) {
            measurePaint.setTextSize(size);
            if (measurePaint.measureText(text, 0, text.length()) <= room) {
                return size;
            }
        }
        return minSize;
    }
}
