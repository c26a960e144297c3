/*
 * Serves favourites-list requests on its looper. Message 0, as sent by LoadAllTask, reads every
 * sync item, drops kind 2 entries through toFavoriteItems, and passes the list with the callback
 * from msg.obj to postSuccess; other codes are ignored. It must be built on the work looper, since
 * getDatabase asserts that thread.
 */
package com.uc.infoflow.business.favorite.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

final class FavoriteHandler extends Handler {
    final FavoriteContentManager manager;

    FavoriteHandler(FavoriteContentManager contentManager, Looper looper) {
        super(looper);
        this.manager = contentManager;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                msg.getData().getInt("count");
                msg.getData().getString("parent_id");
                FavoriteProviderCallBack.IResultCallback callback = (FavoriteProviderCallBack.IResultCallback) msg.obj;
                List items = FavoriteUtils.toFavoriteItems(this.manager.storage.getDatabase().getAllSyncItems());
                FavoriteContentManager.postSuccess(this.manager, items, callback);
                return;
            default:
                return;
        }
    }
}
