/*
 * Owns one ContextMenuInfo that callers fill, and showContextMenu turns it into an AlertDialog
 * list. At most one dialog is kept: showing a new menu dismisses the old one first. The display
 * position is only stored and returned; the dialog is not placed by it.
 */
package com.uc.framework.ui.widget.contextmenu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Shows the long-press menu: the entries of its {@link ContextMenuInfo} as a list, reporting the
 * pick and the menu's coming and going to the listener that asked for it.
 */
public class ContextMenuManager {
    private final Context context;
    private final ContextMenuInfo contextMenuInfo = new ContextMenuInfo();
    private int displayX;
    private int displayY;
    private AlertDialog dialog;

    public ContextMenuManager(Context context) {
        this.context = context;
    }

    public final ContextMenuInfo getContextMenuInfo() {
        return this.contextMenuInfo;
    }

    /**
     * Where the last touch went down, the place the menu belongs to.
     */
    public final void setDisplayPosition(int x, int y) {
        this.displayX = x;
        this.displayY = y;
    }

    public final int getDisplayX() {
        return this.displayX;
    }

    public final int getDisplayY() {
        return this.displayY;
    }

    public final boolean isShowing() {
        return this.dialog != null && this.dialog.isShowing();
    }

    public final void showContextMenu(final IContextMenuListener listener) {
        // Items and user data are taken now, so clearing or refilling the info while the menu is
        // open does not change what a pick reports.
        final ArrayList<ContextMenuItem> items = new ArrayList<ContextMenuItem>(this.contextMenuInfo.getItems());
        // With no items nothing is shown and the listener hears nothing.
        if (items.isEmpty()) {
            return;
        }
        final Object userData = this.contextMenuInfo.getUserData();
        String[] titles = new String[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items.get(i).mTitle;
        }
        // Dismissing the old dialog fires its own dismiss listener, so the earlier caller still
        // hears onContextMenuHide.
        hideContextMenu();
        this.dialog = new AlertDialog.Builder(this.context)
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            // which is the position in titles, and it matches items because both
                            // were built from the same copy.
                            listener.onContextMenuItemClick(items.get(which), userData);
                        }
                    }
                })
                .create();
        // Runs however the dialog goes: a pick, back, a touch outside or hideContextMenu.
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onContextMenuHide();
                }
            }
        });
        this.dialog.show();
        // onContextMenuShow comes after show(); a null listener still gets a working menu that
        // reports nothing.
        if (listener != null) {
            listener.onContextMenuShow();
        }
    }

    public final void hideContextMenu() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        // Cleared even when the dialog had already gone, so isShowing turns false.
        this.dialog = null;
    }
}
