/*
 * Adds nothing to CustomPaint; both constructors pass straight through to it.
 */
package com.uc.framework.ui.widget;

/**
 * The app's paint under the name some views draw with.
 */
public class WidgetPaint extends CustomPaint {

    public WidgetPaint() {
        super();
    }

    public WidgetPaint(byte style) {
        super(style);
    }
}
