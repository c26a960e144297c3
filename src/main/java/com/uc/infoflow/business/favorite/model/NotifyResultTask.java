/*
 * Holds a success flag and a result until run, then hands them to the callback; with a null
 * callback, the run does nothing.
 */
package com.uc.infoflow.business.favorite.model;

final class NotifyResultTask implements Runnable {
    final FavoriteProviderCallBack.IResultCallback callback;
    final FavoriteContentManager manager;
    final Object data;
    final boolean success;

    NotifyResultTask(FavoriteContentManager contentManager, FavoriteProviderCallBack.IResultCallback resultCallback, boolean success, Object data) {
        this.manager = contentManager;
        this.callback = resultCallback;
        this.success = success;
        this.data = data;
    }

    @Override
    public final void run() {
        if (this.callback != null) {
            this.callback.onResult(this.success, this.data);
        }
    }
}
