/*
 * Cancelling the city dialog submits no setting: submitSetting gets null, the same result confirm
 * gives when the province or city is missing.
 */
package com.uc.infoflow.business.weather.view;

import android.content.DialogInterface;

final class DismissCancelListener implements DialogInterface.OnCancelListener {
    final WeatherCityDialog dialog;

    DismissCancelListener(WeatherCityDialog weatherCityDialog) {
        this.dialog = weatherCityDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        WeatherCityDialog.submitSetting(this.dialog, null);
    }
}
