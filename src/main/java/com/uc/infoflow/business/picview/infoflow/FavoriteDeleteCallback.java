/*
 * Handles the outcome of a favourite-delete request from the picture viewer. On success it
 * disables the gallery toolbar, posts a message through the presenter's dispatcher and reports a
 * collect statistic. On failure it shows a toast for 1500 ms.
 */
package com.uc.infoflow.business.picview.infoflow;

import com.uc.framework.MsgIds;
import com.uc.framework.resources.Theme;
import com.uc.infoflow.R;
import com.uc.infoflow.base.stat.CollectStat;
import com.uc.infoflow.business.favorite.model.FavoriteProviderCallBack;

final class FavoriteDeleteCallback implements FavoriteProviderCallBack.IResultCallback {
    final PicInfoFlowPresenter owner;

    FavoriteDeleteCallback(PicInfoFlowPresenter picInfoFlowPresenter) {
        this.owner = picInfoFlowPresenter;
    }

    @Override
    public final void onResult(boolean success, Object result) {
        // The success path returns early, so the failure toast appears only when success is false.
        if (success) {
            GalleryWindow galleryWindow = this.owner.getPicViewWindow();
            if (galleryWindow != null) {
                galleryWindow.setToolbarEnabled(false, false);
            }
            this.owner.msgDispatcher.sendEmptyMessage(MsgIds.reservedId239, 0L);
            CollectStat.getInstance().reportCollect("1");
            return;
        }
        this.owner.showToast(Theme.getString(R.string.favorite_delete_tips_fail), 1500);
    }
}
