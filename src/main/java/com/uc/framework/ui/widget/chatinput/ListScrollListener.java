/*
 * Runnable owned by ChatInputLayoutListener that settles the input after the keyboard has gone. It
 * does nothing while the keyboard or the emotion panel is showing. Otherwise it hides the keyboard
 * space, marks the input inactive and, for an input that should not stay, calls hideInput with
 * null text, which posts nothing and only removes the input.
 */
package com.uc.framework.ui.widget.chatinput;

/**
 * Runs once the keyboard has gone with no emotion panel in its place: the space kept for the
 * keyboard is given back, and an input that should not stay without focus closes.
 */
final class ListScrollListener implements Runnable {
    final ChatInputLayoutListener owner;

    ListScrollListener(ChatInputLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ChatInputView view = this.owner.chatInputView;
        if (view.keyboardShowing || view.panelShowing) {
            return;
        }
        view.setKeyboardSpaceVisible(false);
        view.updateInputState(false);
        if (view.inputHandler != null && view.inputHandler.shouldHideOnLostFocus) {
            view.inputHandler.hideInput(null, view.inputExtra);
        }
    }
}
