/*
 * Handles the result of a favorite-provider call for the menu's article. On success it passes the
 * article's params to the menu's UI observer and shows the favorite_delete_tips toast. On failure
 * it shows only the failure toast.
 */
package com.uc.infoflow.business.media;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.favorite.model.FavoriteProviderCallBack;
import com.uc.infoflow.channel.widget.model.ViewArticleParams;
import com.uc.framework.ui.widget.toast.ToastManager;

final class GotoChannelClickListener implements FavoriteProviderCallBack.IResultCallback {
    final ArticleActionMenu menu;

    GotoChannelClickListener(ArticleActionMenu articleActionMenu) {
        this.menu = articleActionMenu;
    }

    public final void onResult(boolean success, Object result) {
        if (success) {
            Params toParams = ViewArticleParams.toParams(this.menu.shareData);
            // The action id is 122 when the menu's entrance is 1, and 524 for any other entrance.
            this.menu.uiObserver.handleAction(this.menu.entrance == 1 ? 122 : 524, toParams, null);
            // The params are recycled as soon as handleAction returns, so the observer must not
            // keep a reference to them.
            toParams.recycle();
            ToastManager.getInstance().showToast(ResTools.getUCString(R.string.favorite_delete_tips), 0);
            return;
        }
        ToastManager.getInstance().showToast(ResTools.getUCString(R.string.favorite_delete_tips_fail), 0);
    }
}
