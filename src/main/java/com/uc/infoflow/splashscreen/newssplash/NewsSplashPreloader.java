/*
 * Holds the latest news splash response, reads a copy persisted to a file, and downloads the
 * splash images of the response. A network service supplies fresh responses;
 * NewsSplashResponseListener stores them in splashResponse and then calls preloadImages.
 * preloadImages limits how many images it fetches by network state and cache quota: static images
 * come first, then dynamic ones on unmetered Wi-Fi. trimDisplayHistory shortens the
 * comma-separated history of shown creative ids.
 */
package com.uc.infoflow.splashscreen.newssplash;

import android.text.TextUtils;

import com.uc.base.system.NetworkUtil;
import com.uc.infoflow.business.advertisement.AdProvider;
import com.uc.infoflow.business.advertisement.afp.storage.AfpLaunchConfig;
import com.uc.infoflow.business.advertisement.afp.storage.AfpFileCache;
import com.uc.infoflow.business.advertisement.afp.content.loader.AfpAdSelector;
import com.uc.infoflow.business.advertisement.afp.content.model.AfpCreative;
import com.uc.infoflow.business.advertisement.afp.content.model.AfpResponse;
import com.uc.infoflow.business.advertisement.base.utils.AdLoadConfig;
import com.uc.infoflow.business.advertisement.base.utils.alternative.AdImageCache;
import com.uc.util.base.string.StringUtils;

import java.util.Iterator;
import java.util.List;

public final class NewsSplashPreloader {
    /**
     * Set by NewsSplashResponseListener before preloadImages runs, since preloadImages reads it;
     * it stays null until a response arrives.
     */
    public AfpResponse splashResponse;
    public NewsSplashNetworkService networkService = new NewsSplashNetworkService();

    /**
     * Lazily built singleton, created when the holder class is first used.
     */
    public static final class PreloaderHolder {
        public static NewsSplashPreloader INSTANCE = new NewsSplashPreloader();
    }

    public static AfpResponse loadPersistedResponse() {
        // This file is written by PersistResponseTask, so the result is the last successful
        // response body.
        String persisted = AfpFileCache.readFile("news_splash_persist_file_response.json");
        if (TextUtils.isEmpty(persisted)) {
            return null;
        }
        // parseResponse already catches JSONException, so this catch covers the other exceptions
        // it can throw.
        try {
            return NewsSplashNetworkService.parseResponse(persisted);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Trims the comma-separated list of news splash creative ids already shown. Lists of up to 30
     * entries are returned unchanged.
     */
    public static String trimDisplayHistory(String history) {
        // For example, 31 entries return entries 29 down to 16. That is 14 ids in reverse order,
        // each followed by a comma, so the result ends with a comma.
        String[] split = history.split(",");
        if (split.length <= 30) {
            return history;
        }
        StringBuilder sb = new StringBuilder();
        for (int index = 29; index > 15; index--) {
            sb.append(split[index]).append(",");
        }
        return sb.toString();
    }

    /**
     * Only a forced network load with a response in hand downloads images. Expired files are
     * cleaned whenever the ad provider is set up.
     */
    public final void preloadImages(AdLoadConfig adLoadConfig) {
        int downloaded;
        if (AdProvider.AdEnvHolder.INSTANCE.isInitialized()) {
            // Only a forced network load with a response in hand downloads images; every other
            // case goes straight to the expired-file cleanup.
            if (!(this.splashResponse == null || adLoadConfig == null || !adLoadConfig.forceNetwork)) {
                boolean isNetworkConnected = NetworkUtil.isNetworkConnected();
                boolean unmeteredWifi = NetworkUtil.isWifiNetwork() && !NetworkUtil.isMeteredNetwork();
                // No connection allows 0 downloads, unmetered Wi-Fi has no limit, and any other
                // connection allows 2.
                int maxDownloads = isNetworkConnected ? unmeteredWifi ? Integer.MAX_VALUE : 2 : 0;
                // An image cache over its quota disables downloads whatever the network.
                if (AdImageCache.isOverQuota()) {
                    maxDownloads = 0;
                }
                List items = AfpAdSelector.extractCreatives(this.splashResponse, false);
                // maxDownloads must be at least 1 to enter, so the first loop checks its limit
                // only after handling an item.
                if (items != null && !items.isEmpty() && maxDownloads > 0) {
                    Iterator it = items.iterator();
                    int count = 0;
                    while (true) {
                        if (!it.hasNext()) {
                            downloaded = count;
                            break;
                        }
                        AfpCreative item = (AfpCreative) it.next();
                        // Creatives without a static URL are skipped but still reach the limit
                        // check below.
                        if (item != null && item.media != null && StringUtils.isNotEmpty(item.media.staticImgUrl)) {
                            item.adKey = AfpLaunchConfig.launchTag;
                            String imageUrl = item.media.staticImgUrl;
                            // An image already cached is touched rather than downloaded, and it
                            // still counts against the limit.
                            if (AdImageCache.hasImageFile(imageUrl)) {
                                AdImageCache.touch(imageUrl);
                                count++;
                            } else {
                                new StringBuilder("startDownload = ").append(item.creativeId).append(" url = ").append(imageUrl);
                                // The final flag is false for static images and true in the
                                // dynamic pass.
                                AdImageCache.loadImage(item.creativeId, imageUrl, false);
                                count++;
                            }
                        }
                        // With a limit of 2, the first two creatives that have a static URL use it
                        // up, and the loop stops.
                        if (count >= maxDownloads) {
                            downloaded = count;
                            break;
                        }
                    }
                    // On unmetered Wi-Fi the dynamic images are fetched as well
                    if (unmeteredWifi && downloaded < maxDownloads) {
                        // The count goes on from the static pass, so both passes share the one
                        // limit.
                        Iterator it2 = items.iterator();
                        while (true) {
                            if (!it2.hasNext()) {
                                break;
                            }
                            AfpCreative item2 = (AfpCreative) it2.next();
                            if (item2 != null && item2.media != null && StringUtils.isNotEmpty(item2.media.dynamicImgUrl)) {
                                item2.adKey = AfpLaunchConfig.launchTag;
                                String imageUrl = item2.media.dynamicImgUrl;
                                if (AdImageCache.hasImageFile(imageUrl)) {
                                    AdImageCache.touch(imageUrl);
                                    downloaded++;
                                } else {
                                    new StringBuilder("startDownload = ").append(item2.creativeId).append(" url = ").append(imageUrl);
                                    AdImageCache.loadImage(item2.creativeId, imageUrl, true);
                                    downloaded++;
                                }
                            }
                            // With the unlimited Wi-Fi budget this never triggers, so every
                            // creative with a dynamic URL is handled.
                            if (downloaded >= maxDownloads) {
                                break;
                            }
                        }
                    }
                }
            }
            AdImageCache.deleteExpiredFiles();
        }
    }
}
