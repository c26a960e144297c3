/*
 * Passes a row click to the adapter's view callback, casting the clicked view to
 * SelectableItemView; nothing happens when the callback is null.
 */
package com.uc.infoflow.business.favorite.view;

import android.view.View;

import com.uc.infoflow.base.view.SelectableItemView;

final class ItemClickListener implements View.OnClickListener {
    final FavoriteAdapter adapter;

    ItemClickListener(FavoriteAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View view) {
        if (this.adapter.callback != null) {
            this.adapter.callback.onItemClick((SelectableItemView) view);
        }
    }
}
