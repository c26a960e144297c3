/*
 * Writes the given bytes under the given name in UsFileStore when run, so the write can be posted
 * to another thread instead of blocking the caller.
 */
package com.uc.infoflow.webcontent;

import com.uc.business.us.UsFileStore;

final class SaveItemRunnable implements Runnable {
    final byte[] data;
    final DaoliuConfigManager saver;
    final String name;

    SaveItemRunnable(DaoliuConfigManager daoliuConfigManager, String name, byte[] data) {
        this.saver = daoliuConfigManager;
        this.name = name;
        this.data = data;
    }

    @Override
    public final void run() {
        UsFileStore.writeData(this.name, this.data);
    }
}
