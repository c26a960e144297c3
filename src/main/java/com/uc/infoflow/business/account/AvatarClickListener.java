/*
 * Forwards avatar-row taps to the avatar view's clickListener, reading it on each click so that a
 * listener set later still receives them.
 */
package com.uc.infoflow.business.account;

import android.view.View;

final class AvatarClickListener implements View.OnClickListener {
    final AccountMgmtAvatarView view;

    AvatarClickListener(AccountMgmtAvatarView avatarView) {
        view = avatarView;
    }

    @Override
    public final void onClick(View v) {
        if (view.clickListener != null) {
            view.clickListener.onAccountMgmtAvatarClick();
        }
    }
}
