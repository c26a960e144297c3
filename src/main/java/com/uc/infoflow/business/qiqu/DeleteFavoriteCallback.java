/*
 * Handles the result of removing the article shown in a QiquArticleWindow from favorites. On
 * success it clears the favorite mark on the content view if there is one, posts FAVORITE_CHANGED
 * and reports the removal stat. On failure it only shows the failure toast.
 */
package com.uc.infoflow.business.qiqu;

import android.os.Bundle;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.MsgIds;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.stat.FavoriteStat;
import com.uc.infoflow.business.favorite.model.FavoriteProviderCallBack;

final class DeleteFavoriteCallback implements FavoriteProviderCallBack.IResultCallback {
    final QiquArticleWindow window;

    DeleteFavoriteCallback(QiquArticleWindow qiquArticleWindow) {
        this.window = qiquArticleWindow;
    }

    @Override
    public final void onResult(boolean succ, Object t) {
        if (succ) {
            if (this.window.contentView != null) {
                this.window.contentView.refreshFavorite(false, false);
            }
            this.window.dispatcher.post(MsgIds.FAVORITE_CHANGED, 0L);
            new Bundle().putString("fav_type", "article");
            // Reports with "1" as the second argument, where both add callbacks pass "0".
            FavoriteStat.getInstance().reportFavorite("0", "1");
        } else {
            ToastManager.getInstance().showToast(ResTools.getUCString(R.string.favorite_delete_tips_fail), 0);
        }
    }
}
