/*
 * Adds nothing to MenuItem; it gives the same entries a second type name.
 */
package com.uc.framework.ui.widget.panel.menupanel;

import android.content.Context;

/**
 * An entry of a menu panel, under the other name listeners take it by.
 */
public abstract class MenuPanelItem extends MenuItem {

    public MenuPanelItem(Context context) {
        super(context);
    }
}
