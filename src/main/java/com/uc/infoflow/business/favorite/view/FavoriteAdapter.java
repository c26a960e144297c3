/*
 * Feeds the favourites list. It reads FavoriteItem entries from the public items list, which
 * callers assign directly, and binds each entry to a reused SelectableItemView. Clicks and
 * long-clicks on all rows share one listener pair created with the adapter, and those listeners
 * forward to the view callback.
 */
package com.uc.infoflow.business.favorite.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.uc.infoflow.base.view.SelectableItemView;
import com.uc.infoflow.business.favorite.model.FavoriteItem;

import java.util.ArrayList;

public final class FavoriteAdapter extends BaseAdapter {
    public ArrayList items;
    private ItemClickListener itemClickListener = new ItemClickListener(this);
    private ItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);
    private Context mContext;
    FavoriteView.IFavoriteViewCallback callback;

    public FavoriteAdapter(Context context, FavoriteView.IFavoriteViewCallback callback) {
        this.mContext = context;
        this.callback = callback;
    }

    public final int getCount() {
        // A null list counts as empty, so the list view can be attached before any data arrives.
        return this.items == null ? 0 : this.items.size();
    }

    public final Object getItem(int i) {
        return this.items == null ? null : (FavoriteItem) this.items.get(i);
    }

    public final long getItemId(int i) {
        // Every row reports the id 0.
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View convertView2 = convertView;
        // Listeners are attached only when a row view is first created. Recycled views keep
        // theirs, and bindItem then refreshes the content for the new position.
        if (convertView == null) {
            convertView2 = new SelectableItemView(this.mContext);
            convertView2.setOnClickListener(this.itemClickListener);
            convertView2.setOnLongClickListener(this.itemLongClickListener);
        }
        FavoriteItem item = (FavoriteItem) getItem(position);
        SelectableItemView view = (SelectableItemView) convertView2;
        view.bindItem(item, position, false);
        return convertView2;
    }
}
