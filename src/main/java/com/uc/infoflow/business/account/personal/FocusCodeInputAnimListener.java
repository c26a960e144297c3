/*
 * Animation listener that runs when the phone-login transition starts and prepares the
 * verification code input for typing.
 */
package com.uc.infoflow.business.account.personal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FocusCodeInputAnimListener extends AnimatorListenerAdapter {
	final PersonalPhoneLoginView loginView;

	FocusCodeInputAnimListener(PersonalPhoneLoginView loginView) {
		this.loginView = loginView;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		// Does nothing when the code input is missing or not VISIBLE. onClick calls
		// showVerificationStep before it starts this set, so the input is normally visible here.
		if ((loginView.verificationCodeInput != null) && (loginView.verificationCodeInput.getVisibility() == View.VISIBLE)) {
			VerificationCodeInputView codeInputView = loginView.verificationCodeInput;
			if (!codeInputView.hasFocus()) {
				codeInputView.requestFocus();
			}
			// Runs ShowInputMethodRunnable for the input 100 ms later, on that view's own message
			// queue.
			codeInputView.postDelayed(new ShowInputMethodRunnable(codeInputView), 100L);
		}
	}
}
