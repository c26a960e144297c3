/*
 * Forwards a tapped option view to the choose dialog's listener; WeatherCityDialog registers
 * itself as that listener, so taps reach its onChoose.
 */
package com.uc.infoflow.business.weather.view;

import android.view.View;

final class ChoiceClickListener implements View.OnClickListener {
    final com.uc.infoflow.business.weather.view.WeatherChooseDialog.WeatherOptionAdapter item;

    ChoiceClickListener(com.uc.infoflow.business.weather.view.WeatherChooseDialog.WeatherOptionAdapter adapter) {
        item = adapter;
    }

    @Override
    public final void onClick(View view) {
        item.chooseDialog.chooseListener.onChoose(view);
    }
}
