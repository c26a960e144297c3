/*
 * Applies the result of a LoadAllTask to FavoriteView. The same list object becomes both the
 * view's items and the adapter's items. It then shows or hides the empty view, redraws the list,
 * stores the count under a fixed key and sends a count-update message. The success flag is
 * ignored; only whether data is null matters. Nothing happens if the view was released first.
 */
package com.uc.infoflow.business.favorite;

import android.view.View;

import com.uc.framework.MsgIds;
import com.uc.infoflow.business.favorite.model.FavoriteProviderCallBack;
import com.uc.infoflow.business.favorite.view.FavoriteView;
import com.uc.model.KeyValueStore;

import java.util.ArrayList;
import java.util.List;

final class LoadListCallback implements FavoriteProviderCallBack.IResultCallback {
    final FavoriteWindow presenter;

    LoadListCallback(FavoriteWindow favoriteWindow) {
        this.presenter = favoriteWindow;
    }

    @Override
    public final void onResult(boolean success, Object data) {
        if (this.presenter.favoriteView != null) {
            if (data != null) {
                // data must be an ArrayList, or the cast below throws.
                List list = (List) data;
                FavoriteView favoriteView = this.presenter.favoriteView;
                ArrayList arrayList = favoriteView.items = (ArrayList) list;
                // The empty view stays hidden while the view is loading, even with no items; it
                // shows only for an empty list when not loading.
                if (favoriteView.items != null && favoriteView.items.size() != 0 || favoriteView.loading) {
                    favoriteView.emptyView.setVisibility(View.GONE);
                } else {
                    favoriteView.showEmptyView();
                }
                favoriteView.adapter.items = arrayList;
                favoriteView.adapter.notifyDataSetChanged();
                // Both notify calls and invalidateViews run, so every visible row is redrawn.
                favoriteView.adapter.notifyDataSetInvalidated();
                favoriteView.listView.invalidateViews();
                KeyValueStore.setIntValue("9C93955640D3D23E3B16F9F8AD11DF9F", ((List) data).size());
            } else {
                // A null result clears the list and stores a count of 0, and showEmptyView then
                // runs whatever the loading flag says.
                FavoriteView favoriteView2 = this.presenter.favoriteView;
                ArrayList arrayList2 = favoriteView2.items = null;
                if (favoriteView2.items != null && favoriteView2.items.size() != 0 || favoriteView2.loading) {
                    favoriteView2.emptyView.setVisibility(View.GONE);
                } else {
                    favoriteView2.showEmptyView();
                }
                favoriteView2.adapter.items = arrayList2;
                favoriteView2.adapter.notifyDataSetChanged();
                favoriteView2.adapter.notifyDataSetInvalidated();
                favoriteView2.listView.invalidateViews();
                this.presenter.favoriteView.showEmptyView();
                KeyValueStore.setIntValue("9C93955640D3D23E3B16F9F8AD11DF9F", 0);
            }
            this.presenter.dispatcher.sendEmptyMessage(MsgIds.MSG_UPDATE_FAVORITE_COUNT, 0L);
        }
    }
}
