/*
 * Holds the icon view rather than its listener, so the listener is looked up on each click and may
 * be set or replaced after this is attached.
 */
package com.uc.infoflow.business.account;

import android.view.View;

/**
 * The avatar's press overlay: a tap goes to the icon view's listener, if one is set.
 */
final class GotoChannelClickListener implements View.OnClickListener {
    final AccountUserIconView iconView;

    GotoChannelClickListener(AccountUserIconView iconView) {
        this.iconView = iconView;
    }

    @Override
    public final void onClick(View view) {
        if (this.iconView.userIconListener != null) {
            this.iconView.userIconListener.onUserIconClick();
        }
    }
}
