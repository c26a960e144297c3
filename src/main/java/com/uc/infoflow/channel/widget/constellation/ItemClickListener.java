/*
 * Handles row taps in the choice dialog: it stores the tapped row's name and index as the current
 * selection and refreshes the adapter so the radio marks redraw. A position at or beyond the
 * adapter's count is ignored.
 */
package com.uc.infoflow.channel.widget.constellation;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final ConstellationChooseDialog dialog;

    ItemClickListener(ConstellationChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (position < dialog.adapter.getCount()) {
            dialog.selectedName = dialog.adapter.items.get(position).name;
            dialog.selectedIndex = position;
            dialog.adapter.notifyDataSetChanged();
        }
    }
}
