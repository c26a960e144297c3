/*
 * Sends the openFavoriteWindow message through the presenter's dispatcher on each click, the same
 * call shape AddFavoriteCallback uses; the clicked view is ignored.
 */
package com.uc.infoflow.business.picview.infoflow;

import android.view.View;

import com.uc.framework.MsgIds;

/**
 * The "check" link of the favourite-added tip: opens the favourites.
 */
final class FavoriteCheckClickListener implements View.OnClickListener {
    final PicInfoFlowPresenter owner;

    FavoriteCheckClickListener(PicInfoFlowPresenter picInfoFlowPresenter) {
        this.owner = picInfoFlowPresenter;
    }

    @Override
    public final void onClick(View view) {
        this.owner.msgDispatcher.sendEmptyMessage(MsgIds.openFavoriteWindow, 0L);
    }
}
