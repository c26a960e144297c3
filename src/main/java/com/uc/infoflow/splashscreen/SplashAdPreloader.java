package com.uc.infoflow.splashscreen;

import com.uc.base.imageloader.ImageLoaderHelper;
import com.uc.infoflow.business.advertisement.AdManager;
import com.uc.infoflow.business.advertisement.afp.core.AdConstants;
import com.uc.infoflow.business.advertisement.afp.core.AdFileStore;
import com.uc.infoflow.business.advertisement.base.utils.AdEnvironment;
import com.uc.infoflow.business.advertisement.base.utils.AdLoadConfig;
import com.uc.util.base.string.StringUtils;

import java.io.File;

/**
 * Starts a network load of the splash ad only when the local ad cache does not already hold the
 * expected file.
 */
public final class SplashAdPreloader {
    private static boolean shouldPreload = true;

    public static void preloadAds() {
        SplashManager.getInstance();
        AdEnvironment adEnvironment = AdEnvironment.Holder.INSTANCE;
        String cacheDir = AdFileStore.getCacheDir();
        // Preload is needed if the cache directory is unknown or missing, or if that named file is
        // absent inside it.
        boolean needsPreload = !StringUtils.isNotEmpty(cacheDir) || !new File(cacheDir).exists() || !new File(cacheDir, "F3399CC4F1E6025B0358FDA49F0C6BB7").exists();
        // The result is kept in the static flag whether or not a load follows.
        shouldPreload = needsPreload;
        if (!needsPreload) {
            return;
        }
        // The image loader is initialised before loading, so ad images can be fetched once the
        // response arrives.
        ImageLoaderHelper.init();
        SplashManager splashManager = SplashManager.getInstance();
        splashManager.adRequested = false;
        splashManager.adRequested = true;
        // Always goes to the network and ignores the cache, while still accepting expired data.
        AdLoadConfig adLoadConfig = new AdLoadConfig();
        adLoadConfig.forceNetwork = true;
        adLoadConfig.useCache = false;
        adLoadConfig.allowExpired = true;
        adLoadConfig.serverLevel = AdLoadConfig.DataLevel.PERSISTENCE;
        adLoadConfig.minLevel = AdLoadConfig.DataLevel.MEMORY_HEAP;
        AdManager.Holder.env.loadAd(AdConstants.SPLASH_SLOT, adLoadConfig, null);
    }
}
