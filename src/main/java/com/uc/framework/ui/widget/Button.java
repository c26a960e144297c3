/*
 * An android.widget.Button that can remember a colour name and a drawable name. It looks both up
 * again through ResTools whenever onThemeChange is called.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.uc.base.util.temp.ResTools;

/**
 * The app's button. Text colour and background can be given by theme name, so they follow a change
 * of theme.
 */
public class Button extends android.widget.Button {
    private String textColorResName;
    private String backgroundResName;

    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null name stops onThemeChange from resetting the colour, but it leaves the current colour
     * as it is.
     */
    public final void setTextColorResName(String name) {
        this.textColorResName = name;
        if (name != null) {
            setTextColor(ResTools.getColor(name));
        }
    }

    /**
     * A null name stops onThemeChange from resetting the background, but it leaves the current
     * background in place.
     */
    public final void setBackgroundResName(String name) {
        this.backgroundResName = name;
        if (name != null) {
            setBackgroundDrawable(ResTools.getDrawable(name));
        }
    }

    /**
     * Takes the named colour and background again from the current theme.
     */
    public void onThemeChange() {
        // Only the parts given by name are reset; a colour or background set directly stays as it
        // is.
        if (this.textColorResName != null) {
            setTextColor(ResTools.getColor(this.textColorResName));
        }
        if (this.backgroundResName != null) {
            setBackgroundDrawable(ResTools.getDrawable(this.backgroundResName));
        }
    }
}
