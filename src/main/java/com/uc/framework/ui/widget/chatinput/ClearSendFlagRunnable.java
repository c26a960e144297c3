/*
 * When run, clears ChatInputView.isSendPending, which ends that view's pending-send state.
 */
package com.uc.framework.ui.widget.chatinput;

final class ClearSendFlagRunnable implements Runnable {
    final ChatInputView chatInputView;

    ClearSendFlagRunnable(ChatInputView chatInputView) {
        this.chatInputView = chatInputView;
    }

    @Override
    public final void run() {
        chatInputView.isSendPending = false;
    }
}
