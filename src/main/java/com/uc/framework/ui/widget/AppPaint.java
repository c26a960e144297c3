/*
 * Adds no state to CustomPaint; refresh() is a public way to rerun its updateTypeface().
 */
package com.uc.framework.ui.widget;

/**
 * The app's paint under the name some views draw with.
 */
public class AppPaint extends CustomPaint {

    public AppPaint() {
        super();
    }

    public AppPaint(byte style) {
        super(style);
    }

    public final void refresh() {
        updateTypeface();
    }
}
