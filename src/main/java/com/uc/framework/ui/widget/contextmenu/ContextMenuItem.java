/*
 * Immutable entry; the manager shows mTitle and hands the whole item back to the listener when it
 * is picked.
 */
package com.uc.framework.ui.widget.contextmenu;

/**
 * One entry of a context menu: its text and the id its listener tells it by.
 */
public class ContextMenuItem {
    public final String mTitle;
    public final int mId;

    public ContextMenuItem(String title, int id) {
        this.mTitle = title;
        this.mId = id;
    }
}
