/*
 * Starts the account login flow when the privacy login hint window's button is clicked. It uses
 * that window's context.
 */
package com.uc.infoflow.business.setting.privacy;

import android.view.View;

import com.uc.infoflow.business.account.AccountWindowUtils;

/**
 * The hint window's login button: it opens the account login. The window learns the outcome from
 * the login status notification, not from here.
 */
final class LoginClickListener implements View.OnClickListener {
    final PrivacyLoginHintWindow window;

    LoginClickListener(PrivacyLoginHintWindow window) {
        this.window = window;
    }

    @Override
    public final void onClick(View view) {
        // The context is read from the window at click time; the listener keeps only the window.
        AccountWindowUtils.startAccountLogin(this.window.getContext());
    }
}
