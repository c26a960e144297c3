/*
 * Removes one favourite on the work thread. The url is encoded with mode 0 before deleteByUrl, and
 * the outcome goes back through ProviderCallbackForwarder. The auto-sync observer is told as soon
 * as the delete call returns.
 */
package com.uc.infoflow.business.favorite.model;

import com.uc.infoflow.business.favorite.FavoriteStringUtils;
import com.uc.infoflow.business.favorite.model.FavoriteProviderCallBack.IResultCallback;

public final class UrlQueryTask implements Runnable {
    final IResultCallback callback;
    final String url;
    final FavoriteModel owner;

    public UrlQueryTask(FavoriteModel owner, IResultCallback callback, String url) {
        this.owner = owner;
        this.callback = callback;
        this.url = url;
    }

    public final void run() {
        ProviderCallbackForwarder callbackForwarder = new ProviderCallbackForwarder(this);
        FavoriteModel.contentManager.deleteByUrl(FavoriteStringUtils.encodeByMode(0, url), callbackForwarder);
        if (FavoriteModel.autoSyncObserver != null) {
            FavoriteModel.autoSyncObserver.onFavoriteAutoSync();
        }
    }
}
