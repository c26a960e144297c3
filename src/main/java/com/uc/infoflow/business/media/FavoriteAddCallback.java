/*
 * Reports the result of adding a favorite started by ArticleActionMenu.toggleFavorite. On success
 * it turns the menu's current shareData into Params and passes them to the observer with action
 * 121 for entrance 1 or 523 otherwise. It then recycles them and shows the added toast; on failure
 * it shows only the failure toast.
 */
package com.uc.infoflow.business.media;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.favorite.model.FavoriteProviderCallBack;
import com.uc.infoflow.channel.widget.model.ViewArticleParams;

final class FavoriteAddCallback implements FavoriteProviderCallBack.IResultCallback {
    final ArticleActionMenu menuController;

    FavoriteAddCallback(ArticleActionMenu controller) {
        menuController = controller;
    }

    @Override
    public final void onResult(boolean success, Object result) {
        if (success) {
            Params params = ViewArticleParams.toParams(menuController.shareData);
            menuController.uiObserver.handleAction(menuController.entrance == 1 ? 121 : 523, params, null);
            params.recycle();
            ToastManager.getInstance().show(ResTools.getUCString(R.string.favorite_add_tips), 0);
        } else {
            ToastManager.getInstance().show(ResTools.getUCString(R.string.favorite_add_tips_fail), 0);
        }
    }
}
