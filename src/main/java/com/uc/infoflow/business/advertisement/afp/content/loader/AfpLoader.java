/*
 * Serves an ad creative for a registered ad key from three sources: the response kept in memory, a
 * response persisted as a JSON file, and a network request. getContent chooses between memory and
 * file by the config's data levels and runs the selector. loadAd uses the same levels to decide
 * between asking the server and answering from local data; a server reply goes to
 * AfpResponseCallback. That callback replaces the shared response field on every successful reply.
 * preloadImages reads the field to warm the image cache and queue feedback on failed downloads.
 */
package com.uc.infoflow.business.advertisement.afp.content.loader;

import android.text.TextUtils;

import com.uc.base.system.NetworkUtil;
import com.uc.infoflow.business.advertisement.afp.content.model.AfpCreative;
import com.uc.infoflow.business.advertisement.afp.content.model.AfpResponse;
import com.uc.infoflow.business.advertisement.afp.storage.AfpFileCache;
import com.uc.infoflow.business.advertisement.base.common.AdError;
import com.uc.infoflow.business.advertisement.base.model.AbsAdContentManager;
import com.uc.infoflow.business.advertisement.base.model.AdContent;
import com.uc.infoflow.business.advertisement.base.model.IAdContentListener;
import com.uc.infoflow.business.advertisement.base.response.AdPlatformClientImpl;
import com.uc.infoflow.business.advertisement.base.utils.AdListenerUtils;
import com.uc.infoflow.business.advertisement.base.utils.AdLoadConfig;
import com.uc.infoflow.business.advertisement.base.utils.LoadingNotifyTask;
import com.uc.infoflow.business.advertisement.base.utils.alternative.AdImageCache;
import com.uc.infoflow.business.advertisement.AdProvider.AdEnvHolder;
import com.uc.infoflow.business.advertisement.AdRegistry.AdTypeRegistry;
import com.uc.infoflow.splashscreen.SplashScreenUtil;
import com.uc.util.base.json.JsonHelper;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AfpLoader extends AbsAdContentManager {
    /**
     * Null until a response is loaded and again after release.
     */
    AfpResponse response;

    @Override
    public final void loadAd(String adKey, AdLoadConfig config, IAdContentListener listener) {
        if (!TextUtils.isEmpty(adKey) && AdTypeRegistry.INSTANCE.getModel(adKey) != null) {
            AdLoadConfig.DataLevel serverLevel = config.serverLevel;
            AdLoadConfig.DataLevel minLevel = config.minLevel;
            if (listener != null) {
                AdListenerUtils.runOnMainThread(new LoadingNotifyTask(listener, adKey), false, false);
            }
            // Computed even when the server will be asked. As a side effect it can load the
            // persisted file into the response field.
            AdContent content = getContent(adKey, config);

            // The server is asked when no local content was found and the server level reaches
            // NETWORK_SERVER. It is asked regardless of content when the minimum level reaches
            // NETWORK_SERVER.
            boolean needServer = isLevelAllowed(content, serverLevel, minLevel, AdLoadConfig.DataLevel.NETWORK_SERVER);

            if (needServer) {
                SplashScreenUtil.SplashStatsTracker.getInstance();
                SplashScreenUtil.reportListEvent(1, "0");
                AfpResponseCallback afpResponseCallback = new AfpResponseCallback(this, config, listener, adKey);
                new AdPlatformClientImpl().request(adKey, config, afpResponseCallback);
            } else {
                boolean hasContent = content != null && (content == null || content.getError() == null);

                if (hasContent) {
                    preloadImages(adKey, config);
                    AdListenerUtils.notifyLoadSuccess(listener, adKey, content);
                } else {
                    // Error creatives pass on their own error; LOAD_AD_CONTENT_ERROR covers a null
                    // result.
                    AdError err = content != null && content.getError() != null ? content.getError() : AdError.LOAD_AD_CONTENT_ERROR;
                    AdListenerUtils.notifyLoadError(listener, adKey, err);
                }
            }
        }
    }

    @Override
    public final AdContent getContent(String adKey, AdLoadConfig config) {
        AfpCreative selectedCreative = null;
        if (!TextUtils.isEmpty(adKey) && AdTypeRegistry.INSTANCE.getModel(adKey) != null) {
            AdLoadConfig.DataLevel serverLevel = config.serverLevel;
            AdLoadConfig.DataLevel minLevel = config.minLevel;
            AfpResponse response = null;
            if (isLevelAllowed(null, serverLevel, minLevel, AdLoadConfig.DataLevel.MEMORY_HEAP)) {
                response = this.response;
            }
            if (isLevelAllowed(response, serverLevel, minLevel, AdLoadConfig.DataLevel.PERSISTENCE)) {
                response = loadPersistedResponse();
                this.response = response;
            }
            if (response != null) {
                List creatives = AfpAdSelector.extractCreatives(response, false);
                if (creatives != null) {
                    selectedCreative = AfpAdSelector.selectCreative(creatives, config);
                    AfpAdSelector.prepareMedia(selectedCreative, config);
                } else {
                    selectedCreative = new AfpZeroListCreative(this);
                }
            } else {
                selectedCreative = new AfpEmptyListCreative(this);
            }
            if (selectedCreative != null) {
                selectedCreative.adKey = adKey;
            }
        }
        return selectedCreative;
    }

    @Override
    public final void release(String adKey) {
        // Drops the in-memory response for every key, not just this one; the persisted file stays.
        this.response = null;
    }

    // True when the data is missing and the requested level is allowed, or the minimum level already reaches it
    private static boolean isLevelAllowed(Object content, AdLoadConfig.DataLevel serverLevel, AdLoadConfig.DataLevel minLevel, AdLoadConfig.DataLevel targetLevel) {
        // Example with levels as numbers: with content null, server 3, minimum 1 and target 2, the
        // result is true. With content present, only a minimum of 2 or more gives true.
        return (content == null && serverLevel.level >= targetLevel.level) || minLevel.level >= targetLevel.level;
    }

    /**
     * Runs only once the ad environment is initialized. With forceNetwork and a response, it
     * handles static images first, then dynamic images only on unrestricted Wi-Fi. Each cached
     * file touched and each download started uses one unit of quota. Example: on a mobile network
     * with three static creatives, two are handled, the loop stops, and the dynamic pass is
     * skipped.
     */
    final void preloadImages(String adKey, AdLoadConfig config) {
        if (AdEnvHolder.INSTANCE.isInitialized()) {
            if (this.response != null && config != null && config.forceNetwork) {
                boolean isNetworkConnected = NetworkUtil.isNetworkConnected();
                boolean isWifi = NetworkUtil.isWifiNetwork() && !NetworkUtil.isNetworkRestricted();
                // Unlimited images on Wi-Fi, at most two otherwise, none when offline
                int quota = isNetworkConnected ? isWifi ? Integer.MAX_VALUE : 2 : 0;
                // A cache already over its quota turns downloads off on any network.
                if (AdImageCache.isOverQuota()) {
                    quota = 0;
                }
                List creatives = AfpAdSelector.extractCreatives(this.response, false);
                int downloadCount = 0;
                if (creatives != null && !creatives.isEmpty() && quota > 0) {
                    Iterator iterator = creatives.iterator();
                    while (iterator.hasNext()) {
                        AfpCreative creative = (AfpCreative) iterator.next();
                        if (creative != null && creative.media != null && StringUtils.isNotEmpty(creative.media.staticImgUrl)) {
                            creative.adKey = adKey;
                            String staticImgUrl = creative.media.staticImgUrl;
                            if (AdImageCache.hasImageFile(staticImgUrl)) {
                                AdImageCache.touch(staticImgUrl);
                                downloadCount++;
                            } else {
                                AdImageCache.loadImage(creative.creativeId, staticImgUrl, false);
                                downloadCount++;
                            }
                        }
                        // Checked after every creative, including those with no static URL.
                        if (downloadCount >= quota) {
                            break;
                        }
                    }
                    // On Wi-Fi the quota is Integer.MAX_VALUE, so this pass covers every dynamic
                    // URL.
                    if (isWifi && downloadCount < quota) {
                        iterator = creatives.iterator();
                        while (iterator.hasNext()) {
                            AfpCreative creative = (AfpCreative) iterator.next();
                            if (creative != null && creative.media != null && StringUtils.isNotEmpty(creative.media.dynamicImgUrl)) {
                                String dynamicImgUrl = creative.media.dynamicImgUrl;
                                if (AdImageCache.hasImageFile(dynamicImgUrl)) {
                                    AdImageCache.touch(dynamicImgUrl);
                                    downloadCount++;
                                } else {
                                    AdImageCache.loadImage(creative.creativeId, dynamicImgUrl, true);
                                    downloadCount++;
                                }
                            }
                            if (downloadCount >= quota) {
                                break;
                            }
                        }
                    }
                }
            }
            // Runs whether or not forceNetwork was set.
            AdImageCache.deleteExpiredFiles();
            if (this.response != null) {
                List creatives = AfpAdSelector.extractCreatives(this.response, false);
                if (creatives != null && !creatives.isEmpty()) {
                    List urls = new ArrayList();
                    for (AfpCreative creative : (List<AfpCreative>) creatives) {
                        if (!(creative == null || creative.media == null)) {
                            if (StringUtils.isNotEmpty(creative.media.staticImgUrl)) {
                                urls.add(creative.media.staticImgUrl);
                            }
                            if (StringUtils.isNotEmpty(creative.media.dynamicImgUrl)) {
                                urls.add(creative.media.dynamicImgUrl);
                            }
                        }
                    }
                    // The cache is reset only when at least one creative has a non-empty image
                    // URL.
                    if (!urls.isEmpty()) {
                        AdImageCache.reset();
                    }
                }
            }
            if (this.response != null) {
                // A copy is taken because the task iterates later, after the response list may
                // have changed.
                List creatives = AfpAdSelector.extractCreatives(this.response, true);
                if (creatives != null && !creatives.isEmpty()) {
                    ThreadManager.post(ThreadManager.THREAD_UI, new AfpFeedbackTask(this, creatives));
                }
            }
        }
    }

    private static AfpResponse loadPersistedResponse() {
        // A missing directory or file gives an empty string and so null; a JSON parsing failure
        // also gives null.
        String fileContent = AfpFileCache.readFile("afp_persist_file_response.json");
        if (TextUtils.isEmpty(fileContent)) {
            return null;
        }
        try {
            return (AfpResponse) JsonHelper.toObject(fileContent, AfpResponse.class);
        } catch (Exception e) {
            return null;
        }
    }
}
