/*
 * Adds nothing to ExpandableLayout and starts collapsed to its first item, as any ExpandableLayout
 * does.
 */
package com.uc.framework.ui.widget;

import android.content.Context;

/**
 * A column of items, one under the other, that can be collapsed to its first item
 * ({@link ExpandableLayout}).
 */
public class ItemListLayout extends ExpandableLayout {

    public ItemListLayout(Context context) {
        super(context);
    }
}
