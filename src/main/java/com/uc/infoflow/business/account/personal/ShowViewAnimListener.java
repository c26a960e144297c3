package com.uc.infoflow.business.account.personal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ShowViewAnimListener extends AnimatorListenerAdapter {
	final PersonalLoginPanel owner;
	final View targetView;

	ShowViewAnimListener(PersonalLoginPanel loginPanel, View view) {
		owner = loginPanel;
		targetView = view;
	}

	/**
	 * targetView is shown as the animation starts and stays shown afterwards.
	 */
	@Override
	public final void onAnimationStart(Animator animator) {
		targetView.setVisibility(View.VISIBLE);
	}
}
