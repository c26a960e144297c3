/*
 * A text view held to one line whose setTextSize takes pixels rather than sp.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.util.TypedValue;

/**
 * A one-line text whose size is given in pixels (as the theme's dimensions are).
 */
public class SimpleTextView extends android.widget.TextView {

    public SimpleTextView(Context context) {
        super(context);
        // No font padding, so the line is only as tall as the font's ascent and descent.
        setSingleLine(true);
        setIncludeFontPadding(false);
    }

    /**
     * The size in pixels.
     */
    @Override
    public void setTextSize(float size) {
        // Pixel sizes are not scaled by the user's font setting.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
