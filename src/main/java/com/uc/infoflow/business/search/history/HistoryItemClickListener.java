/*
 * Click handler for a history tag that sends only the tag's position to its observer as action
 * 359.
 */
package com.uc.infoflow.business.search.history;

import android.view.View;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class HistoryItemClickListener implements View.OnClickListener {
    final SearchTagView item;

    HistoryItemClickListener(SearchTagView item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        Params params = Params.obtain();
        params.put(ParamKeys.POSITION, this.item.position);
        // Expects the tag's uiObserver to be set, since it is called here without a null check.
        this.item.uiObserver.handleAction(359, params, null);
        params.recycle();
    }
}
