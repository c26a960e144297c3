/*
 * Posted Runnable that opens the ChatInputView's input panel by calling showInputPanel(true); it
 * also holds a ChatInputController reference.
 */
package com.uc.framework.ui.widget.chatinput;

final class ShowInputTask implements Runnable {
    final ChatInputView chatInputView;
    final ChatInputController controller;

    ShowInputTask(ChatInputController chatInputController, ChatInputView view) {
        this.controller = chatInputController;
        this.chatInputView = view;
    }

    @Override
    public final void run() {
        this.chatInputView.showInputPanel(true);
    }
}
