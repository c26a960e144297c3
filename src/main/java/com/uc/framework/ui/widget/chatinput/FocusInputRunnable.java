/*
 * Gives focus to the chat input. When the edit text exists and is not already focused, it sets
 * input type 1, requests focus and places the cursor. The cursor goes to savedSelection, capped at
 * the text length, or to the end of the text when no positive selection is saved.
 */
package com.uc.framework.ui.widget.chatinput;

import android.text.Editable;

final class FocusInputRunnable implements Runnable {
    final ChatInputView chatInputView;
    
    FocusInputRunnable(ChatInputView chatInputView) {
        this.chatInputView = chatInputView;
    }

    @Override
    public final void run() {
        if (chatInputView.inputEditText == null || chatInputView.inputEditText.isFocused()) {
            return;
        }
        chatInputView.setInputType(1);
        chatInputView.inputEditText.requestFocus();
        // For example, a savedSelection of 12 on 5 characters puts the cursor at 5. A
        // savedSelection of 0 sends it to the end.
        if (chatInputView.savedSelection > 0) {
            chatInputView.inputEditText.setSelection(Math.min(chatInputView.savedSelection, chatInputView.inputEditText.getEditableText().length()));
        } else {
            Editable editable = chatInputView.inputEditText.getEditableText();
            int len = editable.length();
            chatInputView.inputEditText.setSelection(len);
        }
    }
}
