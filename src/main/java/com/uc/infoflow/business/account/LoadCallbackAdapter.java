/*
 * Handles a completed plug-in login by passing the result map to
 * AccountController.loginWithTaobaoResult and then opening the lottery page through the owning
 * controller.
 */
package com.uc.infoflow.business.account;

import java.util.HashMap;

final class LoadCallbackAdapter extends AccountController.PlugLoginResultListener {
    final AccountController manager;

    LoadCallbackAdapter(AccountController manager) {
        // PlugLoginResultListener is an inner class of AccountController, so its constructor must
        // be called on an enclosing instance.
        manager.super();
        this.manager = manager;
    }

    @Override
    public final void onComplete(HashMap params) {
        AccountController.loginWithTaobaoResult(params);
        manager.openLotteryPage();
    }
}
