/*
 * Turns cancelling the choose dialog into a null choice, sent to the dialog's chooseListener, so
 * callers see cancel as choosing nothing.
 */
package com.uc.infoflow.business.weather.view;

import android.content.DialogInterface;

final class ChooseCancelListener implements DialogInterface.OnCancelListener {
    final WeatherChooseDialog dialog;

    ChooseCancelListener(WeatherChooseDialog weatherChooseDialog) {
        this.dialog = weatherChooseDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.dialog.chooseListener.onChoose(null);
    }
}
