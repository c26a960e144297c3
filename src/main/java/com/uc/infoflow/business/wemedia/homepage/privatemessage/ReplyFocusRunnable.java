/*
 * When run, checks whether the container's input box exists and lacks focus, and does nothing
 * otherwise. If so, it sends action 29 with the container's keyboardHeight under
 * KEY_KEYBOARD_HEIGHT, recycles the Params, then focuses the input box.
 */
package com.uc.infoflow.business.wemedia.homepage.privatemessage;

import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.wemedia.base.WeMediaIds;

final class ReplyFocusRunnable implements Runnable {
    final PrivateMessageContainer chatView;

    ReplyFocusRunnable(PrivateMessageContainer chatView) {
        this.chatView = chatView;
    }

    @Override
    public final void run() {
        if (chatView.inputBox != null && !chatView.inputBox.isFocused()) {
            Params params = Params.obtain();
            params.put(WeMediaIds.KEY_KEYBOARD_HEIGHT, chatView.keyboardHeight);
            chatView.uiObserver.handleAction(29, params, null);
            params.recycle();
            chatView.inputBox.requestFocus();
        }
    }
}
