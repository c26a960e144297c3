/*
 * Handles the keyboard's send action in ChatInputView: it hides the soft keyboard, passes the
 * current text and extra data to the input handler, and runs the sent hook only when the text is
 * non-empty.
 */
package com.uc.framework.ui.widget.chatinput;

import android.view.KeyEvent;
import android.widget.TextView;

import com.uc.util.base.string.StringUtils;

final class SendActionListener implements TextView.OnEditorActionListener {
    final ChatInputView chatInputView;

    SendActionListener(ChatInputView view) {
        this.chatInputView = view;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 4 is the "send" IME action
        if (i != 4) {
            return false;
        }
        // The text is read before the keyboard and input are hidden, so the handler gets exactly
        // what was typed.
        String text = this.chatInputView.editText.getText().toString();
        this.chatInputView.toggleSoftInput(false, this.chatInputView.editText, true);
        this.chatInputView.inputHandler.hideInput(text, this.chatInputView.inputExtra);
        if (!StringUtils.isEmpty(text)) {
            ChatInputView.onTextSent(this.chatInputView);
        }
        // Returning true consumes the send action whether or not any text was entered.
        return true;
    }
}
