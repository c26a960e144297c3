/*
 * Handles all three dialog kinds through one private method, so each gives the same result for a
 * given button.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.os.Message;

import com.uc.framework.MessageSender;
import com.uc.framework.ui.widget.dialog.BaseDialog;
import com.uc.framework.ui.widget.dialog.CustomDialog;
import com.uc.framework.ui.widget.dialog.DialogWindow;
import com.uc.framework.ui.widget.dialog.IDialogOnClickListener;

/**
 * The answer to "download the web core first?": yes sends the message the feature was waiting
 * with (WebViewFactory.pendingMessage); any answer clears it. The dialog closes either way.
 */
public final class UcCoreDownloadListener implements IDialogOnClickListener {
    final WebViewFactory factory;

    public UcCoreDownloadListener(WebViewFactory factory) {
        this.factory = factory;
    }

    private boolean onClick(int buttonId) {
        // Read and cleared before the button check, so a pending message is sent at most once
        // however many clicks arrive.
        Message pending = this.factory.pendingMessage;
        this.factory.pendingMessage = null;
        // Any other button, or no pending message, sends nothing.
        if (buttonId == DialogWindow.ID_BUTTON_YES && pending != null) {
            MessageSender.getInstance().sendMessage(pending);
        }
        // False for every button.
        return false;
    }

    @Override
    public boolean onDialogClick(DialogWindow dialog, int buttonId, Object data) {
        return onClick(buttonId);
    }

    @Override
    public boolean onDialogClick(BaseDialog dialog, int buttonId, Object data) {
        return onClick(buttonId);
    }

    @Override
    public boolean onDialogClick(CustomDialog dialog, int buttonId, Object data) {
        return onClick(buttonId);
    }
}
