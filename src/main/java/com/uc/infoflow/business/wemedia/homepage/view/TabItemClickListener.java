/*
 * Adapter item click listener that forwards only the clicked position, with its owning
 * WeMediaListView, to WeMediaListView.handleItemClick.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.view.View;
import android.widget.AdapterView;

final class TabItemClickListener implements AdapterView.OnItemClickListener {
    final WeMediaListView owner;

    TabItemClickListener(WeMediaListView weMediaListView) {
        this.owner = weMediaListView;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        WeMediaListView.handleItemClick(this.owner, position);
    }
}
