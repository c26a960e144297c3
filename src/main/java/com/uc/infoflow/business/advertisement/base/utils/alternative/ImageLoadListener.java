/*
 * Shared listener for ad image loads started by ImageDownloadTask. When a load starts, it posts a
 * work-thread task that creates the url's .advdl marker. On completion it adds the cached file's
 * size to the daily byte counter in AdPreferences, stamps the last-download time, reports event 2,
 * drops the pendingKeys entry and posts removal of the marker. On failure it reports event 3 and
 * drops the entry; cancellation does nothing.
 */
package com.uc.infoflow.business.advertisement.base.utils.alternative;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.uc.base.imageloader.ImageLoaderWrapper;
import com.uc.infoflow.business.advertisement.base.utils.AdPreferences;
import com.uc.infoflow.splashscreen.SplashScreenUtil;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.io.File;

final class ImageLoadListener implements ImageLoaderWrapper.IListener {
    ImageLoadListener() {
    }

    @Override
    public final void onLoadingStart(String url, ImageLoaderWrapper imageLoaderWrapper) {
        ThreadManager.post(ThreadManager.THREAD_WORK, new CreateCacheFileTask(url));
    }

    @Override
    public final void onLoadingFail(String url, FailReason failReason, ImageLoaderWrapper imageLoaderWrapper) {
        SplashScreenUtil.SplashStatsTracker.getInstance();
        // The key comes from pendingKeys; a url missing from the map gives a null key.
        SplashScreenUtil.reportDownloadEvent((String) AdImageCache.pendingKeys.get(url), 3);
        AdImageCache.pendingKeys.remove(url);
    }

    @Override
    public final void onLoadingComplete(String url, Bitmap bitmap, ImageLoaderWrapper imageLoaderWrapper) {
        // Count downloaded bytes for today's quota
        if (!StringUtils.isEmpty(url)) {
            File file = AdImageCache.loader.getCachedFile(url);
            if (file != null && file.exists()) {
                long length = file.length();
                // Example: with yesterday's total at 4,000,000, a 300,000-byte file today stores
                // 300,000; a second 200,000-byte file later the same day stores 500,000.
                if (AdImageCache.isNewDay()) {
                    AdPreferences.InstanceHolder.instance.setLongValue("90B341B40A8BC33B1819AC536246A2C2", length);
                } else {
                    AdPreferences.InstanceHolder.instance.setLongValue("90B341B40A8BC33B1819AC536246A2C2", AdPreferences.InstanceHolder.instance.getLongValue("90B341B40A8BC33B1819AC536246A2C2", 0) + length);
                }
                // Written after the counter, so later isNewDay checks on the same day return false
                // and sizes add up.
                AdPreferences.InstanceHolder.instance.setLongValue("48F585B937DDF2EE4D338CD81884F717", System.currentTimeMillis());
            }
        }
        SplashScreenUtil.SplashStatsTracker.getInstance();
        SplashScreenUtil.reportDownloadEvent((String) AdImageCache.pendingKeys.get(url), 2);
        AdImageCache.pendingKeys.remove(url);
        // Marker removal comes last, so hasImageFile reports the image as available only after the
        // work thread deletes the marker.
        ThreadManager.post(ThreadManager.THREAD_WORK, new DeleteCacheTask(url));
    }

    @Override
    public final void onLoadingCancelled(String url, ImageLoaderWrapper imageLoaderWrapper) {
    }
}
