/*
 * Adds nothing to CustomPaint; both constructors pass straight through to it.
 */
package com.uc.framework.ui.widget;

/**
 * The app's paint under the name some views draw with.
 */
public class BasicPaint extends CustomPaint {

    public BasicPaint() {
        super();
    }

    public BasicPaint(byte style) {
        super(style);
    }
}
