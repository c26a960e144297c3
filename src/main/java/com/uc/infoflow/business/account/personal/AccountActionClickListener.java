/*
 * Click handler for PersonalCenterView that forwards every tap to its uiObserver as action 271,
 * with no parameters.
 */
package com.uc.infoflow.business.account.personal;

import android.view.View;

final class AccountActionClickListener implements View.OnClickListener {
	final PersonalCenterView presenter;

	AccountActionClickListener(PersonalCenterView centerView) {
		presenter = centerView;
	}

	@Override
	public final void onClick(View view) {
		presenter.uiObserver.handleAction(271, null, null);
	}
}
