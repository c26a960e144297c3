/*
 * Stores one item's id, url, source and index. On click it packs them into a pooled Params under
 * the matching ParamKeys, hands them to the item view as action 105, and then recycles the Params.
 */
package com.uc.infoflow.channel.widget.immersion;

import android.view.View;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class ItemClickListener implements View.OnClickListener {
    final String itemId;
    final String url;
    final String source;
    final int index;
    final ImmersionItemView itemView;

    ItemClickListener(ImmersionItemView immersionItemView, String itemId, String url, String source, int index) {
        this.itemView = immersionItemView;
        this.itemId = itemId;
        this.url = url;
        this.source = source;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        Params params = Params.obtain();
        params.put(ParamKeys.ITEM_ID, this.itemId);
        params.put(ParamKeys.URL, this.url);
        params.put(ParamKeys.SOURCE, this.source);
        params.put(ParamKeys.INDEX, this.index);
        this.itemView.handleAction(105, params, null);
        // The Params goes back to its pool only after handleAction has returned.
        params.recycle();
    }
}
