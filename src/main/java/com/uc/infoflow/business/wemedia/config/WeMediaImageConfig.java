/*
 * Supplies the image loader's display options and placeholder settings. Both option sets decode to
 * RGB_565 and cache in memory and on disk, and they differ only in the network-denied downloader
 * extra; createOption returns the normal set.
 */
package com.uc.infoflow.business.wemedia.config;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.uc.base.imageloader.IConfig;

public final class WeMediaImageConfig
    implements IConfig
{
    public final DisplayImageOptions createDenyNetworkOption()
    {
        DisplayImageOptions.Builder builder;

        // RGB_565 stores two bytes per pixel, so a 100x100 bitmap takes 20000 bytes instead of the
        // 40000 that ARGB_8888 needs, but it keeps no alpha channel.
        builder = new DisplayImageOptions.Builder()
        	.bitmapConfig(Bitmap.Config.RGB_565);
        builder.extraForDownloader(com.nostra13.universalimageloader.core.download.NetworkDenied.EXTRA);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        return builder.build();
    }

    public final DisplayImageOptions createNormalOption()
    {
        DisplayImageOptions.Builder builder;

        builder = new DisplayImageOptions.Builder()
        	.bitmapConfig(Bitmap.Config.RGB_565);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        return builder.build();
    }

    public final DisplayImageOptions createOption()
    {
        return createNormalOption();
    }

    public final Drawable getErrorDrawable()
    {
        return null;
    }

    public final Drawable getLoadingDrawable()
    {
        return null;
    }

    /**
     * Only the loading state is flagged for display; the error state is not.
     */
    public final boolean needShowError()
    {
        return false;
    }

    public final boolean needShowLoading()
    {
        return true;
    }
}
