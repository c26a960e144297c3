package com.uc.framework.ui.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A column of items, one under the other.
 */
public class ItemListLayout extends LinearLayout {

    public ItemListLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
