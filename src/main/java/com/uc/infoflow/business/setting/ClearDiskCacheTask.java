package com.uc.infoflow.business.setting;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Clears the shared ImageLoader's memory cache, then clears its disk cache when one is configured.
 */
final class ClearDiskCacheTask implements Runnable {
    ClearDiskCacheTask() {
    }

    @Override
    public final void run() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.clearMemoryCache();
        DiskCache discCacheAware = imageLoader.getDiskCache();
        if (discCacheAware != null) {
            discCacheAware.clear();
        }
    }
}
