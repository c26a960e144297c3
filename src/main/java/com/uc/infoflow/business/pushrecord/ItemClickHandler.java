/*
 * Turns a tap on a push record row into an action for the list's observer: it packs the clicked
 * item and its position into pooled params, sends them, then recycles them.
 */
package com.uc.infoflow.business.pushrecord;

import android.widget.Adapter;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.view.PinnedHeaderListView;
import com.uc.infoflow.business.pushmessage.PushMessageItem;

final class ItemClickHandler extends PinnedHeaderListView.ItemClickCallback {
    final PushRecordListView listView;
    final boolean editMode;

    ItemClickHandler(PushRecordListView pushRecordListView, boolean editMode) {
        this.listView = pushRecordListView;
        // the argument is ignored, so clicks always send action 22
        this.editMode = false;
    }

    @Override
    public final void onItemClick(int position) {
        Adapter adapter = this.listView.getAdapter();
        // Skips the tap when the position is at or past the adapter's count, the row is not a push
        // message item, or no observer is attached.
        if (adapter != null && adapter.getCount() > position && (adapter.getItem(position) instanceof PushMessageItem) && this.listView.observer != null) {
            PushMessageItem pushMessageItem = (PushMessageItem) adapter.getItem(position);
            Params params = Params.obtain();
            params.put(ParamKeys.LIST_ITEM, pushMessageItem);
            params.put(ParamKeys.LIST_POSITION, position);
            this.listView.observer.handleAction(this.editMode ? 383 : 22, params, null);
            // Recycled right after the call, so the observer must not keep the params beyond
            // handleAction.
            params.recycle();
        }
    }
}
