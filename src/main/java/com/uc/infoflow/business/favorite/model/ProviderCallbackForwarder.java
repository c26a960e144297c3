/*
 * Hands a UrlQueryTask's result to that task's callback first; only a successful result then
 * triggers FavoriteModel.syncOwner with the task's owner.
 */
package com.uc.infoflow.business.favorite.model;

final class ProviderCallbackForwarder implements FavoriteProviderCallBack.IResultCallback {
    final UrlQueryTask holder;

    ProviderCallbackForwarder(UrlQueryTask urlQueryTask) {
        this.holder = urlQueryTask;
    }

    @Override
    public final void onResult(boolean success, Object data) {
        this.holder.callback.onResult(success, data);
        if (success) {
            FavoriteModel.syncOwner(this.holder.owner);
        }
    }
}
