/*
 * Supplies the image loader's default display settings. Both the loading and the error
 * placeholders are shown, and each is a new ThemeDrawable built from the same resource name. All
 * three option sets decode to RGB_565, cache in memory and on disk, and draw the bitmap with
 * SimpleBitmapDisplayer. The deny-network set also passes NetworkDenied.EXTRA to the downloader as
 * its extra.
 */
package com.uc.base.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.uc.framework.auto.theme.ThemeDrawable;

public class DefaultImageConfig implements IConfig {
    @Override
    public boolean needShowError() {
        return true;
    }

    @Override
    public boolean needShowLoading() {
        return true;
    }

    @Override
    public DisplayImageOptions createOption() {
        // RGB_565 uses two bytes per pixel instead of four and drops alpha, so a 100x100 image
        // takes 20,000 bytes.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        return builder.build();
    }

    @Override
    public DisplayImageOptions createNormalOption() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        return builder.build();
    }

    @Override
    public DisplayImageOptions createDenyNetworkOption() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565);
        // This extra reaches HttpImageDownloader.getStreamFromNetwork, which hands it to
        // NetworkDenied.check before it builds any request.
        builder.extraForDownloader(com.nostra13.universalimageloader.core.download.NetworkDenied.EXTRA);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        return builder.build();
    }

    @Override
    public Drawable getErrorDrawable() {
        // Each call makes a new drawable, so views never share one instance.
        return new ThemeDrawable("defalt_background_gray");
    }

    @Override
    public Drawable getLoadingDrawable() {
        return new ThemeDrawable("defalt_background_gray");
    }
}
