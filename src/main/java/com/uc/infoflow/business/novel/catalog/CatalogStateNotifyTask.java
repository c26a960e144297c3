/*
 * Delivers a catalog data state, 1 or 2 as CatalogStateTask computes it, to the host's catalog
 * view, and does nothing when no view is attached.
 */
package com.uc.infoflow.business.novel.catalog;

final class CatalogStateNotifyTask implements Runnable {
    final int state;
    final CatalogStateTask task;

    CatalogStateNotifyTask(CatalogStateTask task, int state) {
        this.task = task;
        this.state = state;
    }

    @Override
    public final void run() {
        if (this.task.host.catalogView != null) {
            this.task.host.catalogView.onCatalogDataStateReceived(this.state);
        }
    }
}
