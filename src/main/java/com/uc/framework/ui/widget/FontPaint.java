package com.uc.framework.ui.widget;

/**
 * The app's paint under the name some views draw with.
 */
public class FontPaint extends CustomPaint {

    public FontPaint() {
        super();
    }

    public FontPaint(byte style) {
        super(style);
    }
}
