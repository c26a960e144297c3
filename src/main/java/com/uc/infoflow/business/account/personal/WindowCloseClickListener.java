/*
 * Click handler that sends action 305 to PersonalCenterView's uiObserver;
 * PersonalAccountWindow.handleAction exits the window on 305.
 */
package com.uc.infoflow.business.account.personal;

import android.view.View;

final class WindowCloseClickListener implements View.OnClickListener {
	final PersonalCenterView presenter;

	WindowCloseClickListener(PersonalCenterView centerView) {
		presenter = centerView;
	}

	@Override
	public final void onClick(View view) {
		presenter.uiObserver.handleAction(305, null, null);
	}
}
