/*
 * Turns a list row click into an action for the list's observer, carrying the row's item and
 * position; the edit mode is fixed when the listener is built, so changing modes needs a new
 * listener.
 */
package com.uc.infoflow.business.newsrecord;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.view.PinnedHeaderListView;

final class RecordItemClickListener extends PinnedHeaderListView.ItemClickCallback {
    final EndTransactionTask listView;
    final boolean editMode;

    RecordItemClickListener(EndTransactionTask recordListView, boolean inEditMode) {
        super();
        listView = recordListView;
        editMode = inEditMode;
    }

    @Override
    public final void onItemClick(int position) {
        if (listView.observer != null && listView.getAdapter() != null) {
            Params params = Params.obtain();
            params.put(ParamKeys.ITEM, listView.getAdapter().getItem(position));
            params.put(ParamKeys.ITEM_INDEX, position);
            // 383 toggles the selection in edit mode, 22 opens the record
            listView.observer.handleAction(editMode ? 383 : 22, params, null);
            // The params go back to the pool once the synchronous handleAction returns.
            params.recycle();
        }
    }
}
