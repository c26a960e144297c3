/*
 * Lays its children out in one horizontal row; the orientation is set as soon as the view is made.
 */
package com.uc.framework.ui.widget.toolbar;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A bar of items along the bottom of a window.
 */
public class ToolBarView extends LinearLayout {

    public ToolBarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }
}
