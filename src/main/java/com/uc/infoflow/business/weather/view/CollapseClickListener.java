package com.uc.infoflow.business.weather.view;

import android.view.View;

/**
 * Leaves location mode and unlocks the spinners again, so confirm goes back to the manual
 * choice.
 */
final class CollapseClickListener implements View.OnClickListener {
    final WeatherCityDialog.CitySettingView settingView;
    final WeatherCityDialog dialog;

    CollapseClickListener(WeatherCityDialog.CitySettingView citySettingView, WeatherCityDialog weatherCityDialog) {
        this.settingView = citySettingView;
        this.dialog = weatherCityDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.setting.useLocation = false;
        this.settingView.setSpinnersEnabled(true);
    }
}
