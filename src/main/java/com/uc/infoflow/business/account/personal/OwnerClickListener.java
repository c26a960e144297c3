/*
 * On click, sets the shared login stat holder's mFrom to 0, then sends action 271 with no
 * arguments to the owner's ui observer.
 */
package com.uc.infoflow.business.account.personal;

import android.view.View;

import com.uc.infoflow.base.stat.LoginStatReporter;

final class OwnerClickListener implements View.OnClickListener {
    final PersonalCenterView owner;

    OwnerClickListener(PersonalCenterView personalCenterView) {
        owner = personalCenterView;
    }

    public final void onClick(View view) {
        LoginStatReporter.LoginStatHolder.getInstance().mFrom = 0;
        owner.uiObserver.handleAction(271, null, null);
    }
}
