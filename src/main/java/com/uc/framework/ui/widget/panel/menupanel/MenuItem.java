/*
 * Gives menu panel entries an abstract LinearLayout base type that click listeners take as their
 * argument.
 */
package com.uc.framework.ui.widget.panel.menupanel;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * An entry of a menu panel, as the listeners that take a click name it.
 */
public abstract class MenuItem extends LinearLayout {

    public MenuItem(Context context) {
        super(context);
    }
}
