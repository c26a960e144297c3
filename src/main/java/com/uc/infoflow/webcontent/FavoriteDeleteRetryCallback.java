/*
 * Result callback that takes the same steps as FavoriteDeleteCallback. Success refreshes the
 * current window's toolbar, posts reservedId239 at once and reports collect "1". Failure shows the
 * delete-failed toast.
 */
package com.uc.infoflow.webcontent;

import android.os.Bundle;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.MsgIds;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.stat.CollectStat;
import com.uc.infoflow.business.favorite.model.FavoriteProviderCallBack;

final class FavoriteDeleteRetryCallback implements FavoriteProviderCallBack.IResultCallback {
    final InfoFlowWebViewController owner;

    FavoriteDeleteRetryCallback(InfoFlowWebViewController owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(boolean successed, Object obj) {
        if (successed) {
            // Without a current window, only the toolbar refresh is skipped, and the message and
            // stat still go out.
            if (owner.currentWindow != null) {
                owner.currentWindow.refreshToolbar(false);
            }
            owner.msgDispatcher.sendEmptyMessageDelayed(MsgIds.reservedId239, 0);
            Bundle val = new Bundle();
            val.putString("fav_type", "article");
            CollectStat.getInstance().reportCollect("1");
            return;
        }
        ToastManager.getInstance().showToast(ResTools.getUCString(R.string.favorite_delete_tips_fail), 0);
    }
}
