package com.uc.infoflow.business.account;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 登录后用户信息点击监听类
 */
public final class AccountUserInfoClickListener implements OnClickListener {

    final AccountUserInfoView view;
    /**
     * When the user click the clickable area of the view, this event will be posted to the listener.
     */
    final AccountUserInfoView.IAccountUserInfoListener listener;

    /**
     * 登录后用户信息点击监听类
     * @param view view
     * @param listener {@link #listener}
     */
    public AccountUserInfoClickListener(AccountUserInfoView view, AccountUserInfoView.IAccountUserInfoListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // Any click on the attached view is reported as a username click, whatever view was
        // clicked. Nothing happens while the listener is null.
        if (listener != null) {
            listener.onUserNameClick();
        }
    }
}
