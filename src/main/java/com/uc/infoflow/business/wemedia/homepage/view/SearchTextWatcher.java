/*
 * Recolours the chat bar's send button after every edit, reading the input box's whole text rather
 * than the editable passed in.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.business.wemedia.util.WeMediaItemFactory;
import com.uc.util.base.string.StringUtils;

final class SearchTextWatcher implements TextWatcher {
    final ChatMenuBar bar;

    SearchTextWatcher(ChatMenuBar chatMenuBar) {
        bar = chatMenuBar;
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int startIndex, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int startIndex, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Empty text resets the background to a press drawable and the text to gray-blue;
        // non-empty text only turns the text yellow and leaves the background as it was.
        if(StringUtils.isEmpty((bar.inputBox.getText()).toString())) {
            bar.sendButton.setBackgroundDrawable(WeMediaItemFactory.createPressDrawable());
            bar.sendButton.setTextColor(ResTools.getColor("default_grayblue"));
        } else {
            bar.sendButton.setTextColor(ResTools.getColor("constant_yellow"));
        }
    }
}
