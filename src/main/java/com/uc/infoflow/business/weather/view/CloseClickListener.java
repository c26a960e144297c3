/*
 * On a click of the close control, asks the weather view's window callbacks to run the window exit
 * event, passing true.
 */
package com.uc.infoflow.business.weather.view;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final WeatherView weatherView;

    CloseClickListener(WeatherView weatherView) {
        this.weatherView = weatherView;
    }

    @Override
    public final void onClick(View view) {
        this.weatherView.windowCallbacks.onWindowExitEvent(true);
    }
}
