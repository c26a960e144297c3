/*
 * Finishes a cloud sync once SyncTask reports back. Success reloads the list, sets status 0,
 * stores the current time under a fixed key and reports event "0". Failure sets status 2 and
 * reports event "1". Both reports send "2" when autoSyncTriggered is set (else "0"), the error
 * code and the time since syncStartTime.
 */
package com.uc.infoflow.business.favorite;

import com.uc.infoflow.business.favorite.cloudsync.SyncStatReporter;
import com.uc.infoflow.business.favorite.model.FavoriteProviderCallBack;
import com.uc.model.KeyValueStore;

final class CloudSyncCallback implements FavoriteProviderCallBack.IResultCallback {
    final FavoriteWindow presenter;

    /**
     * The error code from the onSyncStatus call that started this sync; it is used only in the
     * stat report.
     */
    final int errorCode;

    CloudSyncCallback(FavoriteWindow favoriteWindow, int errorCode) {
        this.presenter = favoriteWindow;
        this.errorCode = errorCode;
    }

    @Override
    public final void onResult(boolean success, Object data) {
        if (success) {
            this.presenter.loadFavorites();
            this.presenter.updateStatus(0);
            KeyValueStore.setLongValue("57e4810c73aaa42f", System.currentTimeMillis());
            SyncStatReporter.reportSyncEvent("0", this.presenter.autoSyncTriggered ? "2" : "0", String.valueOf(this.errorCode), System.currentTimeMillis() - this.presenter.syncStartTime);
            return;
        }
        this.presenter.updateStatus(2);
        SyncStatReporter.reportSyncEvent("1", this.presenter.autoSyncTriggered ? "2" : "0", String.valueOf(this.errorCode), System.currentTimeMillis() - this.presenter.syncStartTime);
    }
}
