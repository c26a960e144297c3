/*
 * A ColorDrawable whose colour is looked up by name through ResTools, once at construction and
 * again on every draw. That way it follows theme changes without listening for them.
 */
package com.uc.framework.auto.theme;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;

import com.uc.base.util.temp.ResTools;

/**
 * Fills with a colour of the theme, named; each draw takes the current theme's colour.
 */
public class ThemeDrawable extends ColorDrawable {
    private final String colorName;

    public ThemeDrawable(String colorName) {
        super(ResTools.getColor(colorName));
        this.colorName = colorName;
    }

    @Override
    public void draw(Canvas canvas) {
        int color = ResTools.getColor(this.colorName);
        // The colour is set only when it has changed, so draws under an unchanged theme leave the
        // drawable's state alone.
        if (color != getColor()) {
            setColor(color);
        }
        super.draw(canvas);
    }
}
