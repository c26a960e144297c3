package com.uc.infoflow.business.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Edition text watcher.
 */
final class AccountEditTextWatcher implements TextWatcher {
    final AccountMgmtEditItemView view;
    /**
     * The account info edit view text change listener.
     * @param view host of the listener
     */
    AccountEditTextWatcher(AccountMgmtEditItemView view) {
        this.view = view;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
    @Override
    public final void afterTextChanged(Editable s) {
        // Forwards only while the nickname field has focus, so text set while it is unfocused does
        // not reach the listener. A null listener or null text is ignored.
        if (view.nicknameEdit.hasFocus() && view.textChangeListener != null && s != null) {
            view.textChangeListener.afterTextChanged(s.toString());
        }
    }
}
