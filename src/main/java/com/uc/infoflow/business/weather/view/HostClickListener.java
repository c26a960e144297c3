/*
 * Click handler that forwards every click to the dialog's chooseListener, passing null instead of
 * the clicked view.
 */
package com.uc.infoflow.business.weather.view;

import android.view.View;

final class HostClickListener implements View.OnClickListener {
    final WeatherChooseDialog host;

    HostClickListener(WeatherChooseDialog weatherChooseDialog) {
        this.host = weatherChooseDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.host.chooseListener.onChoose(null);
    }
}
