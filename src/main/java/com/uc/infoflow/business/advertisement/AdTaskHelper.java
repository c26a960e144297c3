/*
 * Prepares the next launch's splash images from the shared preloader. It uses a load configuration
 * that goes to the network instead of the cache and accepts expired data.
 */
package com.uc.infoflow.business.advertisement;

import com.uc.infoflow.business.advertisement.base.utils.AdLoadConfig;
import com.uc.infoflow.splashscreen.newssplash.NewsSplashPreloader;

/**
 * Ad work kept out of the splash start. The news scene shows an ad straight from the memory heap
 * and posts this a second later; the normal scene does the same work right after choosing its
 * creative.
 */
public final class AdTaskHelper {

    private AdTaskHelper() {
    }

    /**
     * Fetches the images of the stored launch response so the next start has them cached. Failed
     * downloads are reported by the preloader.
     */
    public static void runDeferredTasks() {
        AdLoadConfig adLoadConfig = new AdLoadConfig();
        adLoadConfig.forceNetwork = true;
        adLoadConfig.useCache = false;
        adLoadConfig.allowExpired = true;
        adLoadConfig.serverLevel = AdLoadConfig.DataLevel.PERSISTENCE;
        adLoadConfig.minLevel = AdLoadConfig.DataLevel.MEMORY_HEAP;
        NewsSplashPreloader preloader = NewsSplashPreloader.PreloaderHolder.INSTANCE;
        // The response is read from storage only when the preloader has none in memory. It must be
        // set before preloadImages runs, because the images are taken from that response.
        if (preloader.splashResponse == null) {
            preloader.splashResponse = NewsSplashPreloader.loadPersistedResponse();
        }
        preloader.preloadImages(adLoadConfig);
    }
}
