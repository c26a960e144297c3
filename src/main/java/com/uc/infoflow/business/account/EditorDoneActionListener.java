/*
 * Starts a login on the owning AccountLoginView when the user confirms input from the keyboard.
 */
package com.uc.infoflow.business.account;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorDoneActionListener implements TextView.OnEditorActionListener {
    final AccountLoginView owner;

    EditorDoneActionListener(AccountLoginView accountLoginView) {
        this.owner = accountLoginView;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 6 is IME_ACTION_DONE and 0 is IME_ACTION_UNSPECIFIED. Any other action returns false, so
        // default handling applies.
        if (i != 6 && i != 0) {
            return false;
        }
        this.owner.performLogin();
        return true;
    }
}
