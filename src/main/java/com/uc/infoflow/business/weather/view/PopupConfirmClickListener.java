package com.uc.infoflow.business.weather.view;

import android.view.View;

/**
 * Confirm button of the city dialog; it reports a choice, or null, and then always dismisses.
 */
final class PopupConfirmClickListener implements View.OnClickListener {
    final WeatherCityDialog dialog;

    PopupConfirmClickListener(WeatherCityDialog weatherCityDialog) {
        this.dialog = weatherCityDialog;
    }

    @Override
    public final void onClick(View view) {
        // A location-mode setting is passed back as it is, without a district.
        if (this.dialog.setting.useLocation) {
            WeatherCityDialog.submitSetting(this.dialog, this.dialog.setting);
        } else if (this.dialog.setting.primaryCity == null || this.dialog.setting.secondaryCity == null) {
            // A missing province or city gives a null result.
            WeatherCityDialog.submitSetting(this.dialog, null);
        } else {
            WeatherCityDialog.fillDefaultDistrict(this.dialog);
            // After the default district is filled, the setting is passed back only if it has one.
            if (this.dialog.setting.tertiaryCity != null) {
                WeatherCityDialog.submitSetting(this.dialog, this.dialog.setting);
            } else {
                WeatherCityDialog.submitSetting(this.dialog, null);
            }
        }
        this.dialog.dismiss();
    }
}
