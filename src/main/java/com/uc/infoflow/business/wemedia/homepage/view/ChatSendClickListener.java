/*
 * Handles the chat send button. A non-empty input of up to 300 characters goes to the bar's send
 * listener and the box is then cleared. Longer text only shows a toast.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.util.base.string.StringUtils;

final class ChatSendClickListener implements View.OnClickListener {
    final ChatMenuBar chatBar;

    ChatSendClickListener(ChatMenuBar bar) {
        chatBar = bar;
    }

    @Override
    public final void onClick(View v) {
        if (!StringUtils.isEmpty(chatBar.inputBox.getText().toString())) {
            // The length is counted in chars of the editable, so 300 is accepted and 301 shows the
            // limit toast, and the text stays in the box for editing.
            if (chatBar.inputBox.getText().length() > 300) {
                ToastManager.getInstance().showToast(ResTools.getUCString(R.string.wemedia_private_message_input_exceed_limit), 0);
            } else if (chatBar.sendListener != null) {
                chatBar.sendListener.onSendButtonClick(chatBar.inputBox.getText().toString());
                // Clearing runs only after the listener call. Nothing is sent or cleared when no
                // send listener is set.
                chatBar.inputBox.setText("");
            }
        }
    }
}
