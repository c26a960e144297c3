/*
 * Passes a SyncUploadTask's result to that task's callback, then, only on success, calls
 * FavoriteModel.syncOwner with the task's owner; a failure is forwarded without a sync.
 */
package com.uc.infoflow.business.favorite.model;

final class ContentCallbackForwarder implements FavoriteProviderCallBack.IResultCallback {
    final SyncUploadTask holder;

    ContentCallbackForwarder(SyncUploadTask syncUploadTask) {
        this.holder = syncUploadTask;
    }

    @Override
    public final void onResult(boolean success, Object data) {
        this.holder.callback.onResult(success, data);
        if (success) {
            FavoriteModel.syncOwner(this.holder.owner);
        }
    }
}
