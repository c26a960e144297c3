/*
 * Spinner listener for the server data window that hands each picked position straight to
 * showParamGroup. Clearing the selection does nothing, so the last group shown stays on screen.
 */
package com.uc.infoflow.business.test;

import android.view.View;
import android.widget.AdapterView;

/** Shows the parameter group the tester picks in the server data window's spinner. */
final class ModeSelectionListener implements AdapterView.OnItemSelectedListener {
    final ServerDataWindow window;

    ModeSelectionListener(ServerDataWindow serverDataWindow) {
        this.window = serverDataWindow;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        window.showParamGroup(position);
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
