/*
 * Mutable holder that callers fill before ContextMenuManager shows a menu; the manager copies the
 * items at show time.
 */
package com.uc.framework.ui.widget.contextmenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries and user data of the next context menu to show.
 */
public class ContextMenuInfo {
    /**
     * getItems hands out this live list, so changes made through it change the next menu.
     */
    private final ArrayList<ContextMenuItem> items = new ArrayList<ContextMenuItem>();
    private Object userData;

    public final void addItem(String title, int id) {
        this.items.add(new ContextMenuItem(title, id));
    }

    /**
     * Clears the user data as well, so a menu refilled for another target does not carry the old
     * data.
     */
    public final void clear() {
        this.items.clear();
        this.userData = null;
    }

    public final List<ContextMenuItem> getItems() {
        return this.items;
    }

    public final void setUserData(Object userData) {
        this.userData = userData;
    }

    /**
     * Same effect as setUserData.
     */
    public final void setData(Object userData) {
        this.userData = userData;
    }

    public final Object getUserData() {
        return this.userData;
    }
}
