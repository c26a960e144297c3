/*
 * Forwards every orientation change from the dialog window to applyOrientation on the dialog it
 * was built with, keeping no state of its own.
 */
package com.uc.infoflow.business.weather.view;

import com.uc.framework.ui.widget.dialog.BaseDialogWindow;

/**
 * Re-lays out the city dialog when the screen turns while it is shown.
 */
final class OrbitView implements BaseDialogWindow.DialogCallback {
    final WeatherCityDialog dialog;

    OrbitView(WeatherCityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        dialog.applyOrientation(orientation);
    }
}
