/*
 * DialogWindow.dispatchKeyEvent calls this before its own handling. The return type is void, so it
 * cannot consume the event.
 */
package com.uc.framework.ui.widget.dialog;

import android.view.KeyEvent;

/**
 * Sees the key events of a dialog (the dialog itself or its click listener may be one).
 */
public interface IDialogDispatchKeyEvent {
    void onDialogDispatchKeyEvent(DialogWindow dialogWindow, KeyEvent keyEvent);
}
