/*
 * Logs in with a code read from SMS by calling the controller's onAccountRegisterLogin with the
 * phone number from DeprecatedUtils.getPhoneNum and the given code.
 */
package com.uc.infoflow.business.account;

import com.uc.base.util.temp.DeprecatedUtils;

final class RegisterLoginTask implements Runnable {
    final SmsCaptchaListener owner;
    final String authCode;

    RegisterLoginTask(SmsCaptchaListener owner, String authCode) {
        this.owner = owner;
        this.authCode = authCode;
    }

    @Override
    public final void run() {
        owner.controller.onAccountRegisterLogin(DeprecatedUtils.getPhoneNum(), authCode);
    }
}
