/*
 * Connects a news splash network result to the preloader and the content listener. It stores the
 * response, preloads its images, persists the raw JSON off the calling thread and reports a
 * statistics event for success or failure.
 */
package com.uc.infoflow.splashscreen.newssplash;

import com.uc.infoflow.business.advertisement.afp.content.model.AfpResponse;
import com.uc.infoflow.business.advertisement.base.utils.AdLoadConfig;
import com.uc.infoflow.splashscreen.SplashScreenUtil;
import com.uc.util.base.thread.ThreadManager;

public final class NewsSplashResponseListener implements NewsSplashNetworkService.INewsNetWorkListener {
    final INewsSplashContentListener contentListener;
    final AdLoadConfig preloadConfig;
    final NewsSplashPreloader preloader;

    public NewsSplashResponseListener(NewsSplashPreloader newsSplashPreloader, INewsSplashContentListener contentListener, AdLoadConfig adLoadConfig) {
        this.preloader = newsSplashPreloader;
        this.contentListener = contentListener;
        this.preloadConfig = adLoadConfig;
    }

    public final void onSuccess(AfpResponse response, String json) {
        // The response is stored first because preloadImages reads it from the preloader.
        this.preloader.splashResponse = response;
        // Success is signalled with a null AdContent; callers read the content from the
        // preloader's splashResponse instead.
        this.contentListener.onLoadSuccess(null);
        // Images are fetched only if the config passed to the constructor has forceNetwork set.
        this.preloader.preloadImages(this.preloadConfig);
        // The file write runs on the work thread so that it does not block this callback.
        ThreadManager.post(ThreadManager.THREAD_WORK, new PersistResponseTask(this, json));
        SplashScreenUtil.SplashStatsTracker.getInstance();
        SplashScreenUtil.reportListEvent(2, "1");
    }

    /**
     * An error leaves the preloader's stored response and the persisted file unchanged.
     */
    public final void onError(String message) {
        this.contentListener.onError(message);
        SplashScreenUtil.SplashStatsTracker.getInstance();
        SplashScreenUtil.reportListEvent(3, "1");
    }
}
