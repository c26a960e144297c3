/*
 * Holds a spinner and its dialog; any click asks the dialog's static showChoices to open that
 * spinner's options, and the clicked view itself is ignored.
 */
package com.uc.infoflow.business.weather.view;

import android.view.View;

/**
 * A tap on a city spinner opens the option list for that spinner.
 */
final class ListScrollListener implements View.OnClickListener {
    final WeatherCityDialog.CitySpinner spinner;
    final WeatherCityDialog dialog;

    ListScrollListener(WeatherCityDialog.CitySpinner spinner, WeatherCityDialog dialog) {
        this.spinner = spinner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        WeatherCityDialog.showChoices(this.dialog, this.spinner);
    }
}
