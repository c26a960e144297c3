/*
 * Runnable posted by AdImageCache.loadImage that starts one ad image download on the UI thread. It
 * builds display options for RGB_565 bitmaps cached in memory and on disk. If the network rule
 * allows, it starts the load with the shared listener, records the url's ad key in pendingKeys and
 * reports download event 1 for that key.
 */
package com.uc.infoflow.business.advertisement.base.utils.alternative;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.uc.base.system.NetworkUtil;
import com.uc.infoflow.splashscreen.SplashScreenUtil;

final class ImageDownloadTask implements Runnable {
    final String key;
    final String url;
    final boolean wifiOnly;

    ImageDownloadTask(String key, String url, boolean wifiOnly) {
        this.key = key;
        this.url = url;
        this.wifiOnly = wifiOnly;
    }

    @Override
    public final void run() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.displayer(new SimpleBitmapDisplayer());
        DisplayImageOptions options = builder.build();
        // With wifiOnly set and no Wi-Fi, the download is skipped entirely, with no event and no
        // pendingKeys entry; without wifiOnly the load always starts.
        if (this.wifiOnly && NetworkUtil.isWifiNetwork()) {
            AdImageCache.loader.load(this.url, AdImageCache.loadListener, options);
            AdImageCache.pendingKeys.put(this.url, this.key);
            SplashScreenUtil.SplashStatsTracker.getInstance();
            SplashScreenUtil.reportDownloadEvent(this.key, 1);
        } else if (!this.wifiOnly) {
            AdImageCache.loader.load(this.url, AdImageCache.loadListener, options);
            AdImageCache.pendingKeys.put(this.url, this.key);
            SplashScreenUtil.SplashStatsTracker.getInstance();
            SplashScreenUtil.reportDownloadEvent(this.key, 1);
        }
    }
}
