/*
 * Runs on the work thread to fill FavoriteModel's static state: it always replaces the content
 * manager, but creates the sync adapter only when none exists yet.
 */
package com.uc.infoflow.business.favorite.model;

import com.uc.infoflow.business.favorite.cloudsync.FavoriteSyncContentAdapter;

final class FavoriteInitTask implements Runnable {
    final FavoriteModel owner;

    FavoriteInitTask(FavoriteModel model) {
        this.owner = model;
    }

    public final void run() {
        FavoriteModel.contentManager = new FavoriteContentManager();
        if (FavoriteModel.cloudSyncManager == null) {
            FavoriteModel.cloudSyncManager = new FavoriteSyncContentAdapter();
        }
    }
}
