/*
 * Keeps tool bar item views in the order they were added and drops nulls. getItems hands back the
 * live list, so changes made through it show in the container.
 */
package com.uc.framework.ui.widget.toolbar;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a tool bar, in order.
 */
public class ToolBarItemContainer {
    private final ArrayList<View> items = new ArrayList<View>();

    public final void addItem(View item) {
        if (item != null) {
            this.items.add(item);
        }
    }

    public final List<View> getItems() {
        return this.items;
    }
}
