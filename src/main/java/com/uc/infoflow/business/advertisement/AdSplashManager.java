/*
 * Starts launch-ad loads. preloadSplashAd requests the news splash from the server and loads the
 * launch ad at network level with listeners that ignore the results. loadBackLaunchAd loads the
 * same ad again while the network is connected, at most once per backLaunchInterval.
 */
package com.uc.infoflow.business.advertisement;

import android.os.SystemClock;

import com.uc.base.NetworkState;
import com.uc.business.SimpleBusinessHandler;
import com.uc.infoflow.business.advertisement.afp.storage.AfpLaunchConfig;
import com.uc.infoflow.business.advertisement.base.utils.AdLoadConfig;
import com.uc.infoflow.splashscreen.SplashScreenUtil;
import com.uc.infoflow.splashscreen.newssplash.NewsSplashNetworkService;
import com.uc.infoflow.splashscreen.newssplash.NewsSplashPreloader;
import com.uc.infoflow.splashscreen.newssplash.NewsSplashRequest;
import com.uc.infoflow.splashscreen.newssplash.NewsSplashResponseListener;

public final class AdSplashManager {
    /**
     * 300000 ms, which is five minutes, compared against uptimeMillis.
     */
    private static long backLaunchInterval = 300000;
    /**
     * Starting at Long.MIN_VALUE lets the first call pass, since backLaunchInterval +
     * Long.MIN_VALUE is still a large negative number.
     */
    private static long lastLaunchTime = Long.MIN_VALUE;

    public static void preloadSplashAd() {
        AdLoadConfig adLoadConfig = new AdLoadConfig();
        // Both levels are set to NETWORK_SERVER, the level at which AdConfigImpl applies its
        // new-user and returning-user protection.
        adLoadConfig.forceNetwork = true;
        adLoadConfig.allowExpired = true;
        adLoadConfig.useCache = false;
        adLoadConfig.serverLevel = AdLoadConfig.DataLevel.NETWORK_SERVER;
        adLoadConfig.minLevel = AdLoadConfig.DataLevel.NETWORK_SERVER;
        NewsSplashPreloader newsSplashPreloader = NewsSplashPreloader.PreloaderHolder.INSTANCE;
        String adKey = AfpLaunchConfig.launchTag;
        EmptyNewsSplashListener emptyNewsSplashListener = new EmptyNewsSplashListener();
        SplashScreenUtil.SplashStatsTracker.getInstance();
        SplashScreenUtil.reportListEvent(1, "1");
        // Request the news splash from the server, then load the launch ad.
        NewsSplashNetworkService networkService = newsSplashPreloader.networkService;
        // The listener is set on the shared network service before the request is sent, so the
        // reply reaches this preload's listener.
        networkService.responseListener = new NewsSplashResponseListener(newsSplashPreloader, emptyNewsSplashListener, adLoadConfig);
        SimpleBusinessHandler simpleBusinessHandler = new SimpleBusinessHandler();
        simpleBusinessHandler.setListener(networkService);
        simpleBusinessHandler.sendRequest(new NewsSplashRequest());
        AdProvider.AdEnvHolder.INSTANCE.loadAd(adKey, adLoadConfig, new EmptyAdContentListener());
    }

    public static void loadBackLaunchAd(NetworkState networkState) {
        long uptimeMillis = SystemClock.uptimeMillis();
        // If the last load happened at uptime 1,000,000 ms, the next one is allowed only after
        // 1,300,000 ms; a null or disconnected state never loads.
        if (networkState != null && networkState.connected && uptimeMillis > backLaunchInterval + lastLaunchTime) {
            AdLoadConfig adLoadConfig = new AdLoadConfig();
            adLoadConfig.forceNetwork = true;
            adLoadConfig.allowExpired = true;
            adLoadConfig.useCache = false;
            // With MEMORY_HEAP levels, AdConfigImpl's user check returns null for these loads.
            adLoadConfig.serverLevel = AdLoadConfig.DataLevel.MEMORY_HEAP;
            adLoadConfig.minLevel = AdLoadConfig.DataLevel.MEMORY_HEAP;
            AdProvider.AdEnvHolder.INSTANCE.loadAd(AfpLaunchConfig.launchTag, adLoadConfig, null);
            // The time is recorded only when a load actually starts.
            lastLaunchTime = uptimeMillis;
        }
    }
}
