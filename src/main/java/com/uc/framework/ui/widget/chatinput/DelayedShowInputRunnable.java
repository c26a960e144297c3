/*
 * When run, opens the ChatInputView's pendingPanel through showPanel, but only if
 * ChatInputView.isKeyboardVisible reports that the keyboard is hidden.
 */
package com.uc.framework.ui.widget.chatinput;

final class DelayedShowInputRunnable implements Runnable {
    final ChatInputLayoutListener owner;
    
    DelayedShowInputRunnable(ChatInputLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
    	if (!ChatInputView.isKeyboardVisible()) {
    		owner.chatInputView.showPanel(owner.chatInputView.pendingPanel);
    	}
    }
}
