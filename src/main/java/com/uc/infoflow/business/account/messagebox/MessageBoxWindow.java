/*
 * Controller for the push message box. It registers for OPEN_PUSH_MESSAGE only when
 * MAIN_WINDOW_READY arrives. handleMessage passes the message id to openBox, which asks the record
 * controller synchronously for its list view and pushes it inside a MessageBoxListWindow.
 * onWindowExitEvent undoes that pairing when the box window is left, and the window field is the
 * only state the two share.
 */
package com.uc.infoflow.business.account.messagebox;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.uc.framework.AbstractWindow;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.AbstractController;
import com.uc.framework.core.CoreEnv;
import com.uc.framework.core.Notification;
import com.uc.infoflow.business.pushmessage.PushMessageModel;

/**
 * The message box: once the main window is ready it takes the push controller's request to open a
 * push message in the box (a push tapped with openWith "1"), and shows the stored push messages in
 * a window. The list itself is the push record view, whose controller loads the records, opens a
 * tapped one and marks it read.
 */
public final class MessageBoxWindow extends AbstractController {
    private MessageBoxListWindow window;

    public MessageBoxWindow(CoreEnv environment) {
        super(environment);
    }

    @Override
    public final void notify(Notification notification) {
        if (notification.id == NotificationIds.MAIN_WINDOW_READY) {
            registerMessage(MsgIds.OPEN_PUSH_MESSAGE);
        }
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == MsgIds.OPEN_PUSH_MESSAGE) {
            // A non-String obj is treated as no id, so the box still opens but nothing is marked
            // read.
            openBox(message.obj instanceof String ? (String) message.obj : null);
        }
    }

    /**
     * Marks the opened message read and shows the box, unless it is already the top window.
     */
    private void openBox(String msgId) {
        if (!TextUtils.isEmpty(msgId)) {
            // Marked at once, before the query below reads the rows.
            this.mDispatcher.dispatchMessage(Message.obtain(null, MsgIds.PUSH_RECORD_MARK_READ, msgId));
        }
        // An open request while the box is already the top window pushes no second box; only the
        // mark-read step runs.
        if (this.window == null || this.mWindowMgr.getCurrentWindow() != this.window) {
            // arg1 1: the box was entered from a push, which the record statistics tell apart.
            Object view = sendMessageSync(MsgIds.PUSH_RECORD_CREATE_VIEW, 1, 0, null);
            // If the record controller returns anything other than a View, nothing is pushed and
            // the window field keeps its previous value.
            if (!(view instanceof View)) {
                return;
            }
            this.window = new MessageBoxListWindow(this.mContext, this, (View) view);
            this.mWindowMgr.pushWindow(this.window, true);
            PushMessageModel.InstanceHolder.getInstance().queryMessages();
        }
    }

    /**
     * Leaving the box reports what was read and lets the record controller stop listening.
     */
    @Override
    public final void onWindowExitEvent(boolean animated) {
        AbstractWindow current = this.mWindowMgr == null ? null : this.mWindowMgr.getCurrentWindow();
        if (current != null && current == this.window) {
            sendMessage(MsgIds.PUSH_RECORD_REPORT);
            sendMessage(MsgIds.PUSH_RECORD_DETACH);
            // Cleared so the next openBox builds a fresh window and view.
            this.window = null;
        }
        super.onWindowExitEvent(animated);
    }
}
