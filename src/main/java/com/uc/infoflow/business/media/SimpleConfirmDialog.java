/*
 * Confirmation dialog that forwards Yes, No and the back key to an IOnDialogClickCallback, then
 * dismisses the window.
 */
package com.uc.infoflow.business.media;

import android.view.KeyEvent;

import com.uc.framework.ui.widget.dialog.DialogWindow;
import com.uc.framework.ui.widget.dialog.IDialogDispatchKeyEvent;
import com.uc.framework.ui.widget.dialog.IDialogOnClickListener;

public final class SimpleConfirmDialog extends AbstractDialog implements IDialogDispatchKeyEvent, IDialogOnClickListener {
    private IOnDialogClickCallback callback;

    public interface IOnDialogClickCallback {
        void onDialogNoButtonClick(DialogWindow dialogWindow);

        void onDialogYesButtonClick(DialogWindow dialogWindow);
    }

    /**
     * Button ids other than Yes and No are ignored, and every click returns false.
     */
    public final boolean onDialogClick(DialogWindow dialogWindow, int buttonId, Object data) {
        if (DialogWindow.ID_BUTTON_YES == buttonId) {
            if (this.callback != null) {
                this.callback.onDialogYesButtonClick(dialogWindow);
            }
            if (dialogWindow != null) {
                // Dismissal comes after the callback, so the callback still sees the window open.
                dialogWindow.dismiss();
            }
        } else if (DialogWindow.ID_BUTTON_NO == buttonId) {
            if (this.callback != null) {
                this.callback.onDialogNoButtonClick(dialogWindow);
            }
            if (dialogWindow != null) {
                dialogWindow.dismiss();
            }
        }
        return false;
    }

    public final void onDialogDispatchKeyEvent(DialogWindow dialogWindow, KeyEvent keyEvent) {
        // The back key is handled like No, but only when a callback is set. Without a callback the
        // window is not dismissed here.
        if (KeyEvent.KEYCODE_BACK == keyEvent.getKeyCode() && this.callback != null) {
            this.callback.onDialogNoButtonClick(dialogWindow);
            if (dialogWindow != null) {
                dialogWindow.dismiss();
            }
        }
    }
}
