/*
 * Tracks whether it has put up ToastManager's loading toast: show and showMessage set showing and
 * display their text, and hide clears it. show uses the account_operate_msg_login string.
 */
package com.uc.infoflow.business.account;

import android.content.Context;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;

/**
 * The loading toast shown while an account request runs.
 */
final class LoadingToastHelper {
    final Context mContext;
    /**
     * Makes repeated hide calls dismiss at most once.
     */
    boolean showing;

    LoadingToastHelper(Context context) {
        mContext = context;
    }

    final void show() {
        showMessage(ResTools.getUCString(R.string.account_operate_msg_login));
    }

    final void showMessage(String message) {
        showing = true;
        ToastManager.getInstance().showLoading(message);
    }

    /**
     * Takes down the toast only if this helper put one up.
     */
    final void hide() {
        if (showing) {
            showing = false;
            ToastManager.getInstance().dismiss();
        }
    }
}
