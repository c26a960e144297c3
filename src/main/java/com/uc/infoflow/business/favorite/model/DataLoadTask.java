package com.uc.infoflow.business.favorite.model;

import com.uc.infoflow.business.favorite.model.FavoriteProviderCallBack.IResultCallback;

/**
 * Wrapper so fetchArticles runs on whichever ThreadManager queue this is posted to.
 */
final class DataLoadTask implements Runnable {
    final IResultCallback callback;
    final FavoriteContentManager manager;

    DataLoadTask(FavoriteContentManager manager, IResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public final void run() {
        FavoriteContentManager.fetchArticles(this.manager, this.callback);
    }
}
