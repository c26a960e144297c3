/*
 * When run, replaces the shared content manager's data callback; passing null clears it, so later
 * image-update notices on that manager reach no one.
 */
package com.uc.infoflow.business.favorite.model;

public final class SetCallbackTask implements Runnable {
    final FavoriteContentManager.DataCallback callback;
    final FavoriteModel owner;

    public SetCallbackTask(FavoriteModel favoriteModel, FavoriteContentManager.DataCallback dataCallback) {
        this.owner = favoriteModel;
        this.callback = dataCallback;
    }

    @Override
    public final void run() {
        FavoriteModel.contentManager.dataCallback = this.callback;
    }
}
