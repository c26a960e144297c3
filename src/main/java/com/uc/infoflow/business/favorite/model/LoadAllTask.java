/*
 * Asks the work looper for every favourite by sending message 0 to the content manager's work
 * handler. The message carries the caller's callback in obj, a null parent id and
 * Integer.MAX_VALUE as count. FavoriteHandler then loads the items on that looper and returns them
 * through postSuccess.
 */
package com.uc.infoflow.business.favorite.model;

import android.os.Message;

public final class LoadAllTask implements Runnable {
    final FavoriteProviderCallBack.IResultCallback callback;
    final FavoriteModel owner;

    public LoadAllTask(FavoriteModel favoriteModel, FavoriteProviderCallBack.IResultCallback resultCallback) {
        this.owner = favoriteModel;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        FavoriteContentManager favoriteContentManager = FavoriteModel.contentManager;
        FavoriteProviderCallBack.IResultCallback resultCallback = this.callback;
        Message obtain = Message.obtain();
        obtain.what = 0;
        obtain.getData().putString("parent_id", null);
        obtain.getData().putInt("count", Integer.MAX_VALUE);
        obtain.obj = resultCallback;
        favoriteContentManager.workHandler.sendMessage(obtain);
    }
}
