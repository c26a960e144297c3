package com.uc.infoflow.business.weather.view;

import android.view.View;

/**
 * Marks the city entry as expanded and disables the option list; confirm then returns the entry
 * without saving.
 */
final class ExpandClickListener implements View.OnClickListener {
    final CitySettingView settingView;
    final WeatherCityDialog dialog;

    ExpandClickListener(CitySettingView citySettingView, WeatherCityDialog weatherCityDialog) {
        this.settingView = citySettingView;
        this.dialog = weatherCityDialog;
    }

    @Override
    public final void onClick(View view) {
        this.settingView.cityDialog.cityInfo.expanded = true;
        this.settingView.setOptionsEnabled(false);
    }
}
