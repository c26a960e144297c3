/*
 * Handles the result of adding a favorite. On success it shows a confirmation toast, refreshes the
 * host's current window toolbar, reports a collect stat and sends FAVORITE_ADDED through the
 * host's dispatcher. On failure it only shows a failure toast.
 */
package com.uc.infoflow.webcontent;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.MsgIds;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.stat.CollectStat;
import com.uc.infoflow.business.favorite.model.FavoriteProviderCallBack;

final class FavoriteAddCallback implements FavoriteProviderCallBack.IResultCallback {
    final InfoFlowWebViewController host;

    FavoriteAddCallback(InfoFlowWebViewController host) {
        this.host = host;
    }

    @Override
    public final void onResult(boolean success, Object obj) {
        if (success) {
            ToastManager.getInstance().showToast(ResTools.getUCString(R.string.favorite_add_tips), 0);
            // With no current window the toolbar refresh is skipped, but the stat and message
            // still go out.
            if (this.host.currentWindow != null) {
                this.host.currentWindow.refreshToolbar(true);
            }
            CollectStat.getInstance().reportCollect("0");
            this.host.dispatcher.sendMessage(MsgIds.FAVORITE_ADDED, 0L);
            return;
        }
        ToastManager.getInstance().showToast(ResTools.getUCString(R.string.favorite_add_tips_fail), 0);
    }
}
