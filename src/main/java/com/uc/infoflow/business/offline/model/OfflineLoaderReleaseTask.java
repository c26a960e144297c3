package com.uc.infoflow.business.offline.model;

/**
 * Releases the HTML, image and resource loaders of one WebContentOfflineLoader, in that order.
 */
final class OfflineLoaderReleaseTask implements Runnable {
    final WebContentOfflineLoader loader;

    OfflineLoaderReleaseTask(WebContentOfflineLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        this.loader.htmlLoader.release();
        this.loader.imageLoader.release();
        this.loader.resourceLoader.release();
    }
}
