/*
 * Decides at startup whether the launch splash ad has to be fetched again, and if so starts a
 * forced network load for it. The check looks for a fixed marker file inside the AFP signal
 * directory. A missing directory path, a missing directory or a missing marker all count as
 * needing a preload. The outcome is kept in a static flag before any loading starts.
 */
package com.uc.infoflow.splashscreen;

import com.uc.base.imageloader.ImageLoaderManager;
import com.uc.infoflow.business.advertisement.AdProvider;
import com.uc.infoflow.business.advertisement.afp.storage.AfpLaunchConfig;
import com.uc.infoflow.business.advertisement.afp.storage.AfpFileCache;
import com.uc.infoflow.business.advertisement.base.utils.AdLoadConfig;
import com.uc.util.base.string.StringUtils;

import java.io.File;

public final class SplashAdPreloader {
    /**
     * Records the outcome of the last preloadAds check. It starts as true, so it reads true until
     * preloadAds has run.
     */
    private static boolean shouldPreload = true;

    public static void preloadAds() {
        SplashManager.getInstance();
        AdProvider adEnvironment = AdProvider.AdEnvHolder.INSTANCE;
        String cacheDir = AfpFileCache.getSignalDir();
        // An empty directory path short-circuits the check, so no File is built from it; any one
        // of the three conditions is enough to trigger the load.
        boolean needsPreload = !StringUtils.isNotEmpty(cacheDir) || !new File(cacheDir).exists() || !new File(cacheDir, "F3399CC4F1E6025B0358FDA49F0C6BB7").exists();
        shouldPreload = needsPreload;
        if (!needsPreload) {
            return;
        }
        // The image loader is initialised before the ad load is issued.
        ImageLoaderManager.init();
        SplashManager splashManager = SplashManager.getInstance();
        splashManager.adReady = false;
        splashManager.adReady = true;
        // The config asks for network data only and ignores the cache, while still accepting
        // expired data; the two data levels are passed through to the ad provider as given.
        AdLoadConfig adLoadConfig = new AdLoadConfig();
        adLoadConfig.forceNetwork = true;
        adLoadConfig.useCache = false;
        adLoadConfig.allowExpired = true;
        adLoadConfig.serverLevel = AdLoadConfig.DataLevel.PERSISTENCE;
        adLoadConfig.minLevel = AdLoadConfig.DataLevel.MEMORY_HEAP;
        // The callback is null, so nothing here observes the result; the load is identified only
        // by the launch ad tag.
        AdProvider.AdEnvHolder.INSTANCE.loadAd(AfpLaunchConfig.launchTag, adLoadConfig, null);
    }
}
