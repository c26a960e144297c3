/*
 * Toggles the soft keyboard through the input method service of the verification code view's
 * context, passing no show flags and the implicit-only hide flag.
 */
package com.uc.infoflow.business.account.personal;

import android.view.inputmethod.InputMethodManager;

final class ShowInputMethodRunnable implements Runnable {
    final VerificationCodeInputView inputView;

    ShowInputMethodRunnable(VerificationCodeInputView verificationCodeInputView) {
        inputView = verificationCodeInputView;
    }

    public final void run() {
        ((InputMethodManager) inputView.getContext().getSystemService("input_method")).toggleSoftInput(0, 1);
    }
}
