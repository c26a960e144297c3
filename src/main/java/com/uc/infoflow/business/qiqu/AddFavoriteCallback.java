/*
 * Handles the result of adding the article shown in a QiquArticleWindow to favorites. On success
 * it toasts, marks the window's content view as favorited, reports the add stat and posts
 * FAVORITE_CHANGED through the window's dispatcher. On failure it only shows the failure toast.
 */
package com.uc.infoflow.business.qiqu;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.MsgIds;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.stat.FavoriteStat;
import com.uc.infoflow.business.favorite.model.FavoriteProviderCallBack;

final class AddFavoriteCallback implements FavoriteProviderCallBack.IResultCallback {
    final QiquArticleWindow window;

    AddFavoriteCallback(QiquArticleWindow qiquArticleWindow) {
        this.window = qiquArticleWindow;
    }

    @Override
    public final void onResult(boolean succ, Object t) {
        if (succ) {
            ToastManager.getInstance().showToast(ResTools.getUCString(R.string.favorite_add_tips), 0);
            // contentView can be null, and then only the view refresh is skipped; the stat report
            // and the FAVORITE_CHANGED message still go out.
            if (this.window.contentView != null) {
                this.window.contentView.refreshFavorite(true, true);
            }
            FavoriteStat.getInstance().reportFavorite("0", "0");
            this.window.dispatcher.post(MsgIds.FAVORITE_CHANGED, 0L);
        } else {
            ToastManager.getInstance().showToast(ResTools.getUCString(R.string.favorite_add_tips_fail), 0);
        }
    }
}
