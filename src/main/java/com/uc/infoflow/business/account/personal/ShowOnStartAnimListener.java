/*
 * Listener for a PersonalLoginPanel animation. It makes the panel's animatedView visible as the
 * animation begins and leaves it as it is when the animation ends.
 */
package com.uc.infoflow.business.account.personal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ShowOnStartAnimListener extends AnimatorListenerAdapter {
	final PersonalLoginPanel owner;

	ShowOnStartAnimListener(PersonalLoginPanel loginPanel) {
		owner = loginPanel;
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		owner.animatedView.setVisibility(View.VISIBLE);
	}
}
