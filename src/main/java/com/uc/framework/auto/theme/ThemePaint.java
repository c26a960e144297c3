/*
 * A Paint coloured by a ResTools colour name. It does not listen for theme changes, so its owner
 * must call onThemeChanged after each change to pick up the new colour.
 */
package com.uc.framework.auto.theme;

import android.graphics.Paint;

import com.uc.base.util.temp.ResTools;

/**
 * A paint in a colour of the theme, named.
 */
public class ThemePaint extends Paint {
    private final String colorName;

    public ThemePaint(String colorName) {
        this.colorName = colorName;
        // onThemeChanged is final, so calling it from the constructor cannot reach a subclass
        // override before the subclass is set up.
        onThemeChanged();
    }

    public static ThemePaint fromColor(String colorName) {
        return new ThemePaint(colorName);
    }

    /**
     * Takes the colour again from the current theme.
     */
    public final void onThemeChanged() {
        setColor(ResTools.getColor(this.colorName));
    }
}
