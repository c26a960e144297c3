/*
 * Applies a status from updateStatus on the UI thread, checking listWindow again there because it
 * may be null.
 */
package com.uc.infoflow.business.favorite;

final class UpdateStatusRunnable implements Runnable {

    final int status;
    final FavoriteWindow presenter;

    UpdateStatusRunnable(FavoriteWindow favoriteWindow, int status) {
        this.presenter = favoriteWindow;
        this.status = status;
    }

    @Override
    public final void run() {
        if (this.presenter.listWindow != null) {
            this.presenter.listWindow.onSyncStateChanged(this.status);
        }
    }
}
