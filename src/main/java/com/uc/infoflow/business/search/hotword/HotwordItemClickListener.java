/*
 * Click handler for a hotword entry that sends the entry's displayed word to its observer as
 * action 547.
 */
package com.uc.infoflow.business.search.hotword;

import android.view.View;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class HotwordItemClickListener implements View.OnClickListener {
    final HotwordItemView item;

    HotwordItemClickListener(HotwordItemView item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        Params params = Params.obtain();
        // Uses the text shown in wordView, so the keyword is whatever setHotwords put there.
        params.put(ParamKeys.KEYWORD, this.item.wordView.getText());
        this.item.observer.handleAction(547, params, null);
        params.recycle();
    }
}
