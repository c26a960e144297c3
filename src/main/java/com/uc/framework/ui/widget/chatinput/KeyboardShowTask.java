/*
 * Checks keyboardShowing when it runs rather than when it was made, and only then hands the view
 * to FocusRestorer.
 */
package com.uc.framework.ui.widget.chatinput;

/**
 * Runs once the keyboard has come up: the input gets its focus back, at the place the caret was.
 */
final class KeyboardShowTask implements Runnable {
    final ChatInputLayoutListener owner;

    KeyboardShowTask(ChatInputLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.chatInputView.keyboardShowing) {
            new FocusRestorer(this.owner.chatInputView).run();
        }
    }
}
