package com.uc.infoflow.business.favorite.model;

/**
 * Notifies the model's data observers.
 */
final class SyncTask2 implements Runnable {
    final FavoriteModel owner;

    SyncTask2(FavoriteModel favoriteModel) {
        this.owner = favoriteModel;
    }

    @Override
    public final void run() {
        FavoriteModel.notifyDataObservers();
    }
}
