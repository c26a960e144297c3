/*
 * ContextMenuManager calls these on the listener given to showContextMenu; userData is what the
 * menu info held when the menu was shown.
 */
package com.uc.framework.ui.widget.contextmenu;

/**
 * Hears a context menu it showed: when it comes, when it goes and which item was picked, with the
 * menu's user data.
 */
public interface IContextMenuListener {
    void onContextMenuShow();

    void onContextMenuHide();

    void onContextMenuItemClick(ContextMenuItem item, Object userData);
}
