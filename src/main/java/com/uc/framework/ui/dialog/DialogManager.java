/*
 * Keeps one list, shared by every DialogManager, of the dialogs shown through showDialog. Each
 * dialog's dismiss listener takes it out of the list again, and dismissDialog empties the list.
 */
package com.uc.framework.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Shows the app's dialogs and knows whether one of them is up.
 */
public final class DialogManager {
    private static final ArrayList<Dialog> showing = new ArrayList<Dialog>();

    /**
     * A dialog can be listed yet hidden, so this checks isShowing on each dialog rather than using
     * the list's size.
     */
    public static boolean isDialogShowing() {
        synchronized (showing) {
            for (Dialog dialog : showing) {
                if (dialog.isShowing()) {
                    return true;
                }
            }
            return false;
        }
    }

    public final void showDialog(final Dialog dialog) {
        if (dialog == null) {
            return;
        }
        synchronized (showing) {
            // The contains check keeps a dialog shown twice from being listed twice, so a single
            // dismissal clears it.
            if (!showing.contains(dialog)) {
                showing.add(dialog);
            }
        }
        // This listener is what unlists the dialog. A dismiss listener set on the dialog after
        // this call replaces it, and the dialog then stays listed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                synchronized (showing) {
                    showing.remove(dialog);
                }
            }
        });
        dialog.show();
    }

    /**
     * Dismisses every dialog shown through a manager.
     */
    public final void dismissDialog() {
        ArrayList<Dialog> dialogs;
        synchronized (showing) {
            // The list is copied and cleared under the lock, and dialogs are dismissed outside it.
            // This way the listener's remove never changes the list being walked.
            dialogs = new ArrayList<Dialog>(showing);
            showing.clear();
        }
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
