package com.uc.framework.ui.dialog;

import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;

/**
 * Shows the app's dialogs and knows whether one of them is up.
 */
public final class DialogManager {
    private static final ArrayList<Dialog> showing = new ArrayList<Dialog>();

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
            if (!showing.contains(dialog)) {
                showing.add(dialog);
            }
        }
        dialog.show();
        // The dialog's own dismiss listener stays the caller's: its window leaving the screen marks the dismiss.
        dialog.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                synchronized (showing) {
                    showing.remove(dialog);
                }
            }
        });
    }

    /**
     * Dismisses every dialog shown through a manager.
     */
    public final void dismissDialog() {
        ArrayList<Dialog> dialogs;
        synchronized (showing) {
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
