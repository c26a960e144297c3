package com.uc.infoflow.channel.widget.immersion;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectListener implements AdapterView.OnItemClickListener {
    final ImmersionLayout container;

    ItemSelectListener(ImmersionLayout container) {
        this.container = container;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position - 1 is the data index. Clicking the item at statCount does nothing; otherwise
        // the list scrolls the clicked item to the top, in either direction.
        int i = this.container.adapter.immersionData.statCount;
        if (position - 1 != i) {
            this.container.adapter.scrollToItem(position - 1, false);
            this.container.adapter.setLoadStatus(ImmersionData.StatLoadStatus.CLICK);
        }
    }
}
