/*
 * Click handler for the tip dialog: it hides the dialog first, then sends action 55 with no
 * parameters to the dialog's UI observer.
 */
package com.uc.infoflow.business.wemedia.subscription;

import android.view.View;

final class SubscribeHideClickListener implements View.OnClickListener {
    final SubscribeTipDialog tipDialog;
    SubscribeHideClickListener(SubscribeTipDialog tipDialog) {
        this.tipDialog = tipDialog;
    }

    @Override
    public final void onClick(View view) {
        this.tipDialog.hide();
        this.tipDialog.uiObserver.handleAction(55, null, null);
    }
}
