/*
 * Removes a deleted favorite from the view's list when its collapse animation ends, refreshes the
 * adapter, and shows the empty view once nothing is left.
 */
package com.uc.infoflow.business.favorite;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.uc.infoflow.base.view.SelectableItemView;
import com.uc.infoflow.business.favorite.model.FavoriteItem;
import com.uc.infoflow.business.favorite.view.FavoriteView;

final class RemoveItemAnimatorListener extends AnimatorListenerAdapter {
    final SelectableItemView item;
    final FavoriteWindow presenter;

    RemoveItemAnimatorListener(FavoriteWindow favoriteWindow, SelectableItemView selectableItemView) {
        this.presenter = favoriteWindow;
        this.item = selectableItemView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        FavoriteView favoriteView = this.presenter.favoriteView;
        FavoriteItem favoriteItem = (FavoriteItem) this.item.itemData;
        // Matching is by reference, not equals, and only the first match is removed; if the item
        // is no longer in the list, nothing changes.
        if (favoriteView.items != null && favoriteView.items.size() > 0) {
            int i = 0;
            while (true) {
                if (i >= favoriteView.items.size()) {
                    break;
                } else if (((FavoriteItem) favoriteView.items.get(i)) == favoriteItem) {
                    favoriteView.items.remove(i);
                    // LoadListCallback gives the adapter this same list object, so notifying is
                    // enough to drop the row.
                    favoriteView.adapter.notifyDataSetChanged();
                    if (favoriteView.items.size() == 0) {
                        favoriteView.showEmptyView();
                        return;
                    }
                    return;
                } else {
                    i++;
                }
            }
        }
    }
}
