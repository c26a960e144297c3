/*
 * Receives one bar click as group id, item id and an optional data object.
 */
package com.uc.infoflow.webcontent.webwindow;

/**
 * Takes a click on an item of a web window's bars: the group (1000 for the title bar) and the
 * item id.
 */
public interface OnItemClickListener {
    void itemOnClick(int groupId, int itemId, Object data);
}
