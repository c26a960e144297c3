/*
 * Runnable that deletes the data UsFileStore holds under its key; DaoliuConfigManager posts it to
 * the background thread.
 */
package com.uc.infoflow.webcontent;

import com.uc.business.us.UsFileStore;

final class ClearConfigTask implements Runnable {
    final String key;
    final DaoliuConfigManager owner;

    ClearConfigTask(DaoliuConfigManager daoliuConfigManager, String key) {
        owner = daoliuConfigManager;
        this.key = key;
    }

    @Override
    public final void run() {
        UsFileStore.deleteData(key);
    }
}
