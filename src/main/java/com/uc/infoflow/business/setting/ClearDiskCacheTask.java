package com.uc.infoflow.business.setting;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Runs dU on the shared ImageLoader, then clears its disk cache when one is configured.
 */
final class ClearDiskCacheTask implements Runnable {
    ClearDiskCacheTask() {
    }

    @Override
    public final void run() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.dU();
        DiscCacheAware discCacheAware = imageLoader.configuration.discCache;
        if (discCacheAware != null) {
            discCacheAware.clear();
        }
    }
}
