/*
 * Completes a context-menu delete after the model reports success: the row collapses over 350 ms,
 * and its removal from the list waits for the animation's end. The stored count and the count
 * message are updated at once, and two stat events go out. A failed result does nothing.
 */
package com.uc.infoflow.business.favorite;

import android.animation.Animator;
import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.uc.framework.MsgIds;
import com.uc.infoflow.base.view.SelectableItemView;
import com.uc.infoflow.business.favorite.model.FavoriteItem;
import com.uc.infoflow.business.favorite.model.FavoriteProviderCallBack;
import com.uc.infoflow.channel.controller.HeightAnimationFactory;
import com.uc.model.KeyValueStore;

final class DeleteCallback implements FavoriteProviderCallBack.IResultCallback {
    final SelectableItemView item;
    final FavoriteWindow presenter;

    DeleteCallback(FavoriteWindow favoriteWindow, SelectableItemView selectableItemView) {
        this.presenter = favoriteWindow;
        this.item = selectableItemView;
    }

    @Override
    public final void onResult(boolean success, Object data) {
        if (success) {
            Bundle bundle = new Bundle();
            bundle.putString("function", "del");
            FavoriteStats.getInstance();
            FavoriteStats.reportEvent("bmkfav_interface", "fav_behave", bundle);
            // The row stays in the list until RemoveItemAnimatorListener runs at the end of this
            // animation.
            Animator createCollapseAnimator = HeightAnimationFactory.createCollapseAnimator(this.item, 350L);
            createCollapseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            createCollapseAnimator.addListener(new RemoveItemAnimatorListener(this.presenter, this.item));
            createCollapseAnimator.start();
            // Removal has not happened yet, so the stored count is the current size minus one:
            // with 5 items it stores 4. This is skipped when the view or its list is missing or
            // empty.
            if (!(this.presenter.favoriteView == null || this.presenter.favoriteView.items == null || this.presenter.favoriteView.items.size() <= 0)) {
                KeyValueStore.setIntValue("9C93955640D3D23E3B16F9F8AD11DF9F", this.presenter.favoriteView.items.size() - 1);
                this.presenter.dispatcher.sendEmptyMessage(MsgIds.MSG_UPDATE_FAVORITE_COUNT, 0L);
            }
            Bundle bundle2 = new Bundle();
            // Only a FavoriteItem whose favoriteType is 1 reports "link"; any other data,
            // including null, reports "article".
            bundle2.putString("fav_type", (!(data instanceof FavoriteItem) || ((FavoriteItem) data).data.favoriteType != 1) ? "article" : "link");
            FavoriteStats.getInstance();
            FavoriteStats.reportEvent("add_bmk_fav", "cancel_fav", bundle2);
        }
    }
}
