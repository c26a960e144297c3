/*
 * Click handler for a history tag that reports the tag's position and the tag itself to the tag's
 * observer as action 358.
 */
package com.uc.infoflow.business.search.history;

import android.view.View;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class HistoryItemActionListener implements View.OnClickListener {
    final SearchTagView item;

    HistoryItemActionListener(SearchTagView item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Nothing is sent when the tag has no observer.
        if (this.item.uiObserver != null) {
            Params params = Params.obtain();
            params.put(ParamKeys.POSITION, this.item.position);
            params.put(ParamKeys.ITEM, this.item);
            this.item.uiObserver.handleAction(358, params, null);
            params.recycle();
        }
    }
}
