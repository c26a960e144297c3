/*
 * Click handler for the save button that forwards every click to ServerDataWindow.saveSettings,
 * whichever view was clicked.
 */
package com.uc.infoflow.business.test;

import android.view.View;

final class SaveClickListener implements android.view.View.OnClickListener {
    final ServerDataWindow window;

    SaveClickListener(ServerDataWindow serverdatawindow) {
        super();
        window = serverdatawindow;
    }

    public final void onClick(View view) {
        window.saveSettings();
    }
}
