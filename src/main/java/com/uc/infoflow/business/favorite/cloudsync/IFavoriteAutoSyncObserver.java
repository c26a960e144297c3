/*
 * Single no-argument callback for listeners of automatic favorite sync.
 */
package com.uc.infoflow.business.favorite.cloudsync;

public interface IFavoriteAutoSyncObserver
{
    void onFavoriteAutoSync();
}
