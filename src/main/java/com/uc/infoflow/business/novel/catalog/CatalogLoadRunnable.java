/*
 * Drains the loader's pending catalog tasks one at a time, in list order, on whichever thread runs
 * it. It stops when the list is empty or the activity check fails, and any tasks still queued at
 * that point stay queued.
 */
package com.uc.infoflow.business.novel.catalog;

import com.uc.base.system.config.SystemConfig;
import com.uc.infoflow.business.novel.controllers.NovelDispatcher;

final class CatalogLoadRunnable implements Runnable {
    final NovelCatalogLoader loader;

    CatalogLoadRunnable(NovelCatalogLoader novelCatalogLoader) {
        this.loader = novelCatalogLoader;
    }

    @Override
    public final void run() {
        NovelCatalogLoader novelCatalogLoader = this.loader;
        while (true) {
            // Keep working while the app is active or for up to three minutes after the last check
            if (SystemConfig.isForeground || System.currentTimeMillis() - NovelDispatcher.lastDayCheck <= 180000) {
                synchronized (novelCatalogLoader) {
                    if (novelCatalogLoader.pendingTasks.isEmpty()) {
                        return;
                    }
                    // The head is published as currentTask under the loader lock, then loaded
                    // outside the lock so other threads can use the queue during the load.
                    novelCatalogLoader.currentTask = (NovelCatalogTask) novelCatalogLoader.pendingTasks.get(0);
                }
                NovelCatalogTask novelCatalogTask = novelCatalogLoader.currentTask;
                if (novelCatalogTask != null) {
                    novelCatalogTask.loadCatalog(novelCatalogLoader.listener);
                }
                synchronized (novelCatalogLoader) {
                    // Removes that task object rather than index 0, since the list may have
                    // changed while the lock was released.
                    novelCatalogLoader.pendingTasks.remove(novelCatalogLoader.currentTask);
                    // Finished, it is no longer the running task that cancelPendingTasks keeps.
                    novelCatalogLoader.currentTask = null;
                }
            } else {
                return;
            }
        }
    }
}
