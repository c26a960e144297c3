/*
 * Reports a null setting to the dialog's observer through submitSetting, then closes the dialog.
 */
package com.uc.infoflow.business.weather.view;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final WeatherCityDialog dialog;

    CancelClickListener(WeatherCityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        WeatherCityDialog.submitSetting(dialog, null);
        dialog.dismiss();
    }
}
