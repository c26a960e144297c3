/*
 * Cancel-button handler for the constellation choice dialog: it marks the choice unconfirmed and
 * closes the dialog without calling the choose listener.
 */
package com.uc.infoflow.channel.widget.constellation;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final ConstellationChooseDialog dialog;

    CancelClickListener(ConstellationChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.confirmed = false;
        dialog.dismiss();
    }
}
