/*
 * Deletes the favourite whose URL matches value once FavoriteStringUtils has encoded it with mode
 * 1, and routes the outcome to the callback through ResultCallbackAdapter. A sync task is started
 * right after deleteByUrl returns, whatever its result.
 */
package com.uc.infoflow.business.favorite.model;

import com.uc.infoflow.business.favorite.FavoriteStringUtils;

final class LoadFavoritesTask implements Runnable {
    final FavoriteProviderCallBack.IResultCallback callback;
    final FavoriteModel owner;
    final String value;

    LoadFavoritesTask(FavoriteModel favoriteModel, FavoriteProviderCallBack.IResultCallback resultCallback, String value) {
        this.owner = favoriteModel;
        this.callback = resultCallback;
        this.value = value;
    }

    @Override
    public final void run() {
        ResultCallbackAdapter resultCallbackAdapter = new ResultCallbackAdapter(this);
        FavoriteModel.contentManager.deleteByUrl(FavoriteStringUtils.encodeByMode(1, this.value), resultCallbackAdapter);
        FavoriteModel.runSyncTask();
    }
}
