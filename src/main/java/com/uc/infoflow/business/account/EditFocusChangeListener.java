/*
 * Toggles the edit row's rightArrow view, VISIBLE while the input has focus and GONE when focus
 * leaves, so it takes no layout space then.
 */
package com.uc.infoflow.business.account;

import android.view.View;

/**
 * Shows the clear button of the nickname row only while its input has focus.
 */
final class EditFocusChangeListener implements View.OnFocusChangeListener {
    final AccountMgmtEditItemView view;

    EditFocusChangeListener(AccountMgmtEditItemView editItemView) {
        view = editItemView;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        view.rightArrow.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }
}
