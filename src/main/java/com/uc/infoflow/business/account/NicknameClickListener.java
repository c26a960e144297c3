/*
 * Forwards a tap to the nickname view's clickListener, and does nothing while that listener is
 * null.
 */
package com.uc.infoflow.business.account;

import android.view.View;

final class NicknameClickListener implements View.OnClickListener {
    final AccountMgmtNicknameView view;

    NicknameClickListener(AccountMgmtNicknameView nicknameView) {
        view = nicknameView;
    }

    @Override
    public final void onClick(View v) {
        if (view.clickListener != null) {
            view.clickListener.onAccountMgmtNickNameClick();
        }
    }
}
