/*
 * Runnable that asks for login by sending MSG_LOGIN_REQUEST through MessageSender. Two optional
 * steps, fixed at construction, come first: returning early when AccountManager reports a login,
 * and hiding the soft keyboard.
 */
package com.uc.infoflow.business.account;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.uc.framework.AppPlatform;
import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.infoflow.business.account.model.AccountManager;

/**
 * Asks the account controller for the login page, on the UI thread.
 */
final class AccountLoginTask implements Runnable {
    final Context context;
    /**
     * Hides the soft keyboard of the current activity first.
     */
    final boolean hideInput;
    /**
     * Skips the request when a user is already signed in.
     */
    final boolean onlyWhenLoggedOut;

    AccountLoginTask(Context context, boolean hideInput, boolean onlyWhenLoggedOut) {
        this.context = context;
        this.hideInput = hideInput;
        this.onlyWhenLoggedOut = onlyWhenLoggedOut;
    }

    @Override
    public final void run() {
        if (onlyWhenLoggedOut && AccountManager.getInstance().hasLogin()) {
            return;
        }
        // Only an Activity has a window whose decor view can be passed to hideSoftInput; other
        // contexts skip this step.
        if (hideInput && context instanceof Activity) {
            AppPlatform.hideSoftInput(context, ((Activity) context).getWindow().getDecorView());
        }
        // Message.obtain takes a pooled message, and arg1 is always -1 here.
        Message message = Message.obtain();
        message.what = MsgIds.MSG_LOGIN_REQUEST;
        message.arg1 = -1;
        MessageSender.getInstance().sendMessage(message);
    }
}
