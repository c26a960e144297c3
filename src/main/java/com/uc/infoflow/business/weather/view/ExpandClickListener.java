package com.uc.infoflow.business.weather.view;

import android.view.View;

/**
 * Switches the setting to location mode and locks the spinners; confirm then returns the setting
 * without a district.
 */
final class ExpandClickListener implements View.OnClickListener {
    final WeatherCityDialog.CitySettingView settingView;
    final WeatherCityDialog dialog;

    ExpandClickListener(WeatherCityDialog.CitySettingView citySettingView, WeatherCityDialog weatherCityDialog) {
        this.settingView = citySettingView;
        this.dialog = weatherCityDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.setting.useLocation = true;
        this.settingView.setSpinnersEnabled(false);
        // As when the dialog opens in location mode: no district, and the placeholder shown.
        this.dialog.setting.tertiaryCity = null;
        this.settingView.getDistrictSpinner().showPlaceholder();
    }
}
