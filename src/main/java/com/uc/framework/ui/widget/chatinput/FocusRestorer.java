/*
 * Posted Runnable that sets input type 1, gives the ChatInputView's edit text focus again and puts
 * the caret back where it was. Nothing happens if the edit text is null.
 */
package com.uc.framework.ui.widget.chatinput;

final class FocusRestorer implements Runnable {
    final ChatInputView chatInputView;

    FocusRestorer(ChatInputView view) {
        this.chatInputView = view;
    }

    @Override
    public final void run() {
        if (this.chatInputView.editText != null) {
            this.chatInputView.setInputType(1);
            this.chatInputView.editText.requestFocus();
            int length = this.chatInputView.editText.getEditableText().length();
            // A saved position of 0 or less, or past the text's end, moves the caret to the end:
            // with 5 characters and a saved 8, the caret goes to 5.
            if (this.chatInputView.lastSelection <= 0 || this.chatInputView.lastSelection > length) {
                this.chatInputView.editText.setSelection(length);
            } else {
                this.chatInputView.editText.setSelection(this.chatInputView.lastSelection);
            }
        }
    }
}
