/*
 * Handles the result of adding an article card's current article to favorites. On success it
 * toasts, reports the add stat, stores favorite type "1" in QiquDataManager and posts
 * FAVORITE_CHANGED. On failure it only shows the failure toast.
 */
package com.uc.infoflow.business.qiqu;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.MsgIds;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.stat.FavoriteStat;
import com.uc.infoflow.business.favorite.model.FavoriteProviderCallBack;

final class ArticleFavoriteCallback implements FavoriteProviderCallBack.IResultCallback {
    final ArticleCardController controller;

    ArticleFavoriteCallback(ArticleCardController articleCardController) {
        this.controller = articleCardController;
    }

    @Override
    public final void onResult(boolean succ, Object t) {
        if (succ) {
            ToastManager.getInstance().showToast(ResTools.getUCString(R.string.favorite_add_tips), 0);
            FavoriteStat.getInstance().reportFavorite("0", "0");
            // The stored entry is found by the article's channel id and article id; currentArticle
            // must be non-null when a success result arrives, since it is read without a check.
            QiquDataManager.getInstance().updateFavoriteType(this.controller.currentArticle.channelId, this.controller.currentArticle.getId(), "1");
            this.controller.dispatcher.post(MsgIds.FAVORITE_CHANGED, 0L);
        } else {
            ToastManager.getInstance().showToast(ResTools.getUCString(R.string.favorite_add_tips_fail), 0);
        }
    }
}
