/*
 * Runnable that, when run, asks UsFileStore to delete the data stored for the URL it was created
 * with.
 */
package com.uc.infoflow.base.stat;

import com.uc.business.us.UsFileStore;

final class UrlRequestRunnable implements Runnable {
    final StatPackageRegistry owner;
    final String url;

    UrlRequestRunnable(StatPackageRegistry statPackageRegistry, String url) {
        this.owner = statPackageRegistry;
        this.url = url;
    }

    @Override
    public final void run() {
        UsFileStore.deleteData(this.url);
    }
}
