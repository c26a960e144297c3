/*
 * Calls refreshCurve on the weather view's weatherTextView when run, so that redraw can be posted
 * and executed later.
 */
package com.uc.infoflow.business.weather.view;

final class CurveRefreshRunnable implements Runnable {
    final WeatherView weatherView;

    CurveRefreshRunnable(WeatherView weatherView) {
        this.weatherView = weatherView;
    }

    @Override
    public final void run() {
        this.weatherView.weatherTextView.refreshCurve();
    }
}
