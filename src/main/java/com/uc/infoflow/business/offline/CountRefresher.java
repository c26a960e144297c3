/*
 * Sets the controller's hasOfflineRecords flag to whether the offline cache store holds any
 * records, on whichever thread runs this task.
 */
package com.uc.infoflow.business.offline;

import com.uc.infoflow.business.offline.model.OfflineCacheStore;

final class CountRefresher implements Runnable {
    final OfflineController controller;

    CountRefresher(OfflineController offlineController) {
        this.controller = offlineController;
    }

    @Override
    public final void run() {
        int total = OfflineCacheStore.getInstance().getCount();
        this.controller.hasOfflineRecords = total > 0;
    }
}
