/*
 * Passes a row long-click to the adapter's callback and returns false, so the event counts as not
 * consumed and a normal click can still follow.
 */
package com.uc.infoflow.business.favorite.view;

import android.view.View;

import com.uc.infoflow.base.view.SelectableItemView;

final class ItemLongClickListener implements View.OnLongClickListener {
    final FavoriteAdapter adapter;

    ItemLongClickListener(FavoriteAdapter adapter) {
        this.adapter = adapter;
    }

    public final boolean onLongClick(View view) {
        if (this.adapter.callback != null) {
            this.adapter.callback.onItemLongClick((SelectableItemView) view);
        }
        return false;
    }
}
