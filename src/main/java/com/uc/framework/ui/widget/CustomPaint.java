/*
 * Builds a Paint with anti-aliasing on and the default typeface. updateTypeface can be called
 * again later to reset the typeface.
 */
package com.uc.framework.ui.widget;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * The app's paint: anti-aliased, in the app's typeface.
 */
public class CustomPaint extends Paint {

    public CustomPaint() {
        super(Paint.ANTI_ALIAS_FLAG);
        updateTypeface();
    }

    /**
     * Style 0 is the plain anti-aliased paint.
     */
    public CustomPaint(byte style) {
        this();
    }

    /**
     * Takes the app's typeface again, after it may have changed.
     */
    public final void updateTypeface() {
        // This is always the platform default typeface and replaces any face set on the paint
        // earlier.
        setTypeface(Typeface.DEFAULT);
    }
}
