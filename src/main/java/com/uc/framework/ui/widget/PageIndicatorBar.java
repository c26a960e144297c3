/*
 * Adds nothing to PicIndexIndicator beyond its own type.
 */
package com.uc.framework.ui.widget;

import android.content.Context;

/**
 * The page count in a title bar.
 */
public class PageIndicatorBar extends PicIndexIndicator {

    public PageIndicatorBar(Context context) {
        super(context);
    }
}
