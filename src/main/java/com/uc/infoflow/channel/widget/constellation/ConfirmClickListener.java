/*
 * Confirm-button handler for the constellation dialog: it passes the current selected name to the
 * choose listener when one is set, then marks the choice confirmed and dismisses the dialog.
 */
package com.uc.infoflow.channel.widget.constellation;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final ConstellationChooseDialog dialog;

    ConfirmClickListener(ConstellationChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.chooseListener != null) {
            dialog.chooseListener.onChoose(dialog.selectedName);
        }
        dialog.confirmed = true;
        dialog.dismiss();
    }
}
