package com.uc.infoflow.business.offline.model;

/**
 * Releases the page, header and ajax caches of one WebContentOfflineLoader, in that order,
 * evicting their files.
 */
final class OfflineLoaderReleaseTask implements Runnable {
    final WebContentOfflineLoader loader;

    OfflineLoaderReleaseTask(WebContentOfflineLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        this.loader.resourceCache.trim();
        this.loader.headerCache.trim();
        this.loader.ajaxCache.trim();
    }
}
