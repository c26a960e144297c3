package com.uc.infoflow.business.weather.view;

import android.view.View;

/**
 * Clears the expanded mark and enables the option list again, so confirm goes back to the saving
 * path.
 */
final class CollapseClickListener implements View.OnClickListener {
    final CitySettingView settingView;
    final WeatherCityDialog dialog;

    CollapseClickListener(CitySettingView citySettingView, WeatherCityDialog weatherCityDialog) {
        this.settingView = citySettingView;
        this.dialog = weatherCityDialog;
    }

    @Override
    public final void onClick(View view) {
        this.settingView.cityDialog.cityInfo.expanded = false;
        this.settingView.setOptionsEnabled(true);
    }
}
