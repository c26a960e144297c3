/*
 * Runnable that, once posted, runs FavoriteModel.notifyDataObservers so observers learn the
 * favourites changed.
 */
package com.uc.infoflow.business.favorite.model;

/**
 * Notifies the model's data observers.
 */
final class NotifyDataObserversTask implements Runnable {
    final FavoriteModel owner;

    NotifyDataObserversTask(FavoriteModel favoriteModel) {
        this.owner = favoriteModel;
    }

    @Override
    public final void run() {
        FavoriteModel.notifyDataObservers();
    }
}
