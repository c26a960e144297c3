/*
 * Reacts to edits in the chat input. It passes each new text to ChatInputView and flags the first
 * non-empty input. It then turns the send button on or off according to hasSendableContent. When
 * emotion keys are present, it rewrites the text through
 * GotoChannelClickListener.formatEmotionText, and isFormattingText blocks the resulting setText
 * from formatting again.
 */
package com.uc.framework.ui.widget.chatinput;

import android.text.Editable;
import android.text.TextWatcher;

final class ChatInputTextWatcher implements TextWatcher {
    final ChatInputView chatInputView;
    
    ChatInputTextWatcher(ChatInputView chatInputView) {
        this.chatInputView = chatInputView;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    	
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        ChatInputView.access$2600(chatInputView, s);
        if (s.length() > 0 && !chatInputView.hasStartedInput) {
            ChatInputView.access$5400(chatInputView);
        }

        // The setText below calls this method again. This flag makes that nested call stop after
        // the two notifications above, before it touches the send state or reformats.
        if (chatInputView.isFormattingText) {
            return;
        }

        if (chatInputView.hasSendableContent()) {
            chatInputView.setSendEnabled(true);
        } else {
            chatInputView.setSendEnabled(false);
            return;
        }

        Editable editable = chatInputView.inputEditText.getEditableText();
        if (editable == null) {
            return;
        }

        // Guards against re-entering this watcher while the text is replaced below
        chatInputView.isFormattingText = true;
        if (ChatInputView.containsEmotionKeys(editable)) {
            // setText replaces the whole content and moves the cursor, so the cursor position is
            // saved first and restored after the formatted text is in place.
            int pos = chatInputView.inputEditText.getSelectionStart();
            chatInputView.inputEditText.setText(GotoChannelClickListener.formatEmotionText(editable.toString()));
            chatInputView.inputEditText.setSelection(pos);
        }
        chatInputView.isFormattingText = false;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    	
    }
}
