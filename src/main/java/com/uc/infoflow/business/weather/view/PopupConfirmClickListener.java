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
        // An expanded entry is passed back as it is, without saving.
        if (this.dialog.cityInfo.expanded) {
            WeatherCityDialog.onCityChosen(this.dialog, this.dialog.cityInfo);
        } else if (this.dialog.cityInfo.cityName == null || this.dialog.cityInfo.code == null) {
            // A missing name or code gives a null result.
            WeatherCityDialog.onCityChosen(this.dialog, null);
        } else {
            WeatherCityDialog.saveCityInfo(this.dialog);
            // After saving, the entry is passed back only if a city was resolved.
            if (this.dialog.cityInfo.resolvedCity != null) {
                WeatherCityDialog.onCityChosen(this.dialog, this.dialog.cityInfo);
            } else {
                WeatherCityDialog.onCityChosen(this.dialog, null);
            }
        }
        this.dialog.dismiss();
    }
}
