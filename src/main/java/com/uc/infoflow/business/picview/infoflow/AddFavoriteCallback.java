/*
 * Acts only through its presenter: the window lookup, the message dispatcher and the tips all
 * belong to PicInfoFlowPresenter, and the result object is never read.
 */
package com.uc.infoflow.business.picview.infoflow;

import com.uc.framework.MsgIds;
import com.uc.framework.resources.Theme;
import com.uc.infoflow.R;
import com.uc.infoflow.business.favorite.model.FavoriteProviderCallBack;

/**
 * Result of adding the gallery's article to the favourites: success lights the favourite button
 * of the top gallery, shows the first-use tip and tells the others; failure shows a tip.
 */
final class AddFavoriteCallback implements FavoriteProviderCallBack.IResultCallback {
    final PicInfoFlowPresenter owner;

    AddFavoriteCallback(PicInfoFlowPresenter picInfoFlowPresenter) {
        this.owner = picInfoFlowPresenter;
    }

    @Override
    public final void onResult(boolean success, Object result) {
        if (success) {
            GalleryWindow galleryWindow = this.owner.getPicViewWindow();
            // No gallery window may be open when the result arrives; the change message and the
            // tip still go out.
            if (galleryWindow != null) {
                galleryWindow.setToolbarEnabled(true, true);
            }
            this.owner.msgDispatcher.sendEmptyMessage(MsgIds.FAVORITE_CHANGED, 0L);
            this.owner.showFavoriteAddedTip();
            // The return keeps the failure toast from following a success.
            return;
        }
        this.owner.showToast(Theme.getString(R.string.favorite_add_tips_fail), 1500);
    }
}
