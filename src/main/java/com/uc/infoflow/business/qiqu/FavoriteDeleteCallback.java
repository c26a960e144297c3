/*
 * Handles the result of removing the shown article from favorites. On success it broadcasts
 * FAVORITE_CHANGED, sets the article's favorite type to "0" in QiquDataManager and reports the
 * unfavorite stat; on failure it only shows a failure toast.
 */
package com.uc.infoflow.business.qiqu;

import android.os.Bundle;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.MessageIds;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.stat.FavoriteStat;
import com.uc.infoflow.business.favorite.model.FavoriteProviderCallBack;

final class FavoriteDeleteCallback implements FavoriteProviderCallBack.IResultCallback {
    final ArticleCardController controller;

    FavoriteDeleteCallback(ArticleCardController articleCardController) {
        this.controller = articleCardController;
    }

    @Override
    public final void onResult(boolean z, Object obj) {
        if (z) {
            this.controller.dispatcher.sendMessage(MessageIds.FAVORITE_CHANGED, 0L);
            Bundle bundle = new Bundle();
            bundle.putString("fav_type", "article");
            // Reads controller.currentArticle when the result arrives, so the article must not
            // have been replaced between the delete request and this callback.
            QiquDataManager.getInstance().updateFavoriteType(this.controller.currentArticle.channelId, this.controller.currentArticle.getId(), "0");
            FavoriteStat.getInstance().reportFavorite("0", "1");
            return;
        }
        ToastManager.getInstance().showToast(ResTools.getUCString(R.string.favorite_delete_tips_fail), 0);
    }
}
