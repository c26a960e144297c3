/*
 * A CustomPaint set to stroke shapes rather than fill them.
 */
package com.uc.framework.ui.widget;

/**
 * The app's paint for outlines: it strokes instead of filling.
 */
public class StrokePaint extends CustomPaint {

    public StrokePaint() {
        super();
        setStyle(Style.STROKE);
    }

    /**
     * Builds the same paint as the no-argument constructor; the byte plays no part.
     */
    public StrokePaint(byte style) {
        this();
    }
}
