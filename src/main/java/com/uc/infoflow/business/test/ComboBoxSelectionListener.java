/*
 * A spinner listener that passes the chosen row position to the owner of the PushSettingView it
 * was created with. Clearing the selection does nothing.
 */
package com.uc.infoflow.business.test;

import android.view.View;
import android.widget.AdapterView;

/** The channel spinner of the push dialog: a picked channel brings its own styles. */
final class ComboBoxSelectionListener implements AdapterView.OnItemSelectedListener {
    final PushSettingView view;

    ComboBoxSelectionListener(PushSettingView pushSettingView) {
        this.view = pushSettingView;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View itemView, int position, long id) {
        // Only the position is forwarded; the row view and the id are ignored.
        view.owner.onChannelSelected(position);
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
