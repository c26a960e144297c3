/*
 * Loads feed images through Universal Image Loader, first rewriting the image URL with size and
 * format query parameters chosen from the requested size, load type and network. loadImage builds
 * one or two candidate URLs and checks the memory cache through showCachedImage. On a miss it
 * starts a download whose callback is wrapped by createLoadingListener. Target sizes are divided
 * by a scale factor, and the width is rounded to a preset size with the height kept in proportion.
 * showCachedImage records each hit's original-to-sized URL mapping in a 50-entry LRU map. The
 * network type is read once and then kept.
 */
package com.uc.infoflow.channel.util;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.uc.base.imageloader.ImageLoaderManager;
import com.uc.base.system.NetworkUtil;
import com.uc.base.util.temp.LentpDec;
import com.uc.framework.NovelHandler;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.net.URLUtil;

import java.io.File;

public final class InfoFlowImageLoader {
    /**
     * Shared options: RGB_565 bitmaps, cached both in memory and on disk.
     */
    public static final DisplayImageOptions displayOptions;
    private static InfoFlowImageLoader instance;
    public boolean enabledFlag;
    /**
     * Maps an original image URL to the sized URL it was shown with, holding at most 50 entries.
     */
    public LRULinkedHashMap cache = new LRULinkedHashMap();
    int[] imageSizes = {20, 60, 90, 120, 160, 240, 320, 480, 640, 720, 1080};
    private NovelHandler loadHandler;
    /**
     * Stays 0 until getNetworkType first runs, then holds 1 for Wi-Fi and 2 otherwise.
     */
    public int networkType = 0;

    static {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        displayOptions = builder.build();
    }

    private InfoFlowImageLoader() {
        // Image loader setup runs once, when getInstance first creates the instance.
        ImageLoaderManager.init();
        this.loadHandler = new NovelHandler("InfoFlowImageLoader", Looper.getMainLooper());
    }

    public static InfoFlowImageLoader getInstance() {
        if (instance == null) {
            instance = new InfoFlowImageLoader();
        }
        return instance;
    }

    public final void loadImage(String url, ImageSize imageSize, DisplayImageOptions options, InfoFlowImageListener listener, int type) {
        String sizedUrl;
        boolean useCache;
        // Type 1 on a WebP-capable device uses the network-dependent scale plus the format params.
        if (type == 1 && ChannelUtils.isWebpSupported()) {
            sizedUrl = buildUrlForNetwork(url, imageSize);
            useCache = showCachedImage(sizedUrl, imageSize, url, listener);
        } else if (type == 2 || type == 4 || !isLargeImage(imageSize)) {
            sizedUrl = buildBaseUrl(url, imageSize);
            if (type == 4) {
                sizedUrl = sizedUrl + "&cut_face=0";
            }
            useCache = showCachedImage(sizedUrl, imageSize, url, listener);
        } else if (getNetworkType() == 1) {
            sizedUrl = addScaledSizeParams(url, imageSize, 1.2f);
            useCache = showCachedImage(sizedUrl, imageSize, url, listener);
        } else {
            // Off Wi-Fi, a cached 1.2-scaled image is reused if present; otherwise the smaller
            // 1.6-scaled URL is built and checked before it is downloaded.
            sizedUrl = addScaledSizeParams(url, imageSize, 1.2f);
            useCache = showCachedImage(sizedUrl, imageSize, url, listener);
            if (!useCache) {
                sizedUrl = buildScaledUrl(url, imageSize);
                useCache = showCachedImage(sizedUrl, imageSize, url, listener);
            }
        }
        if (!useCache) {
            // Type 1 caches under the url with placeholder width and height, so showCachedImage
            // can find it again; the served loader keys its caches by the loaded url, so the
            // callback puts the image under this key as well.
            String cacheKeyUrl = type == 1 ? addWidthHeightParams(url, true) : sizedUrl;
            ImageLoadingListener loadingListener = createLoadingListener(listener, url, type, MemoryCacheUtils.generateKey(cacheKeyUrl, imageSize));
            // The download uses the sized URL, while the listener gets the original URL and the
            // memory key.
            ImageLoader.getInstance().loadImage(sizedUrl, imageSize, options, loadingListener, null);
        }
    }

    private boolean showCachedImage(String imageUrl, ImageSize imageSize, String originalUrl, InfoFlowImageListener infoFlowImageListener) {
        // The key comes from the original URL with placeholder width and height, not from
        // imageUrl, so it is the same whichever sized URL was built.
        String cacheKey = MemoryCacheUtils.generateKey(addWidthHeightParams(originalUrl, true), imageSize);
        Bitmap bitmap = ImageLoader.getInstance().getMemoryCache().get(cacheKey);
        // A recycled bitmap counts as a miss, so the caller downloads again.
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        if (infoFlowImageListener != null) {
            // Started and complete are both called at once with a null view, before the URL
            // mapping is stored.
            infoFlowImageListener.onLoadingStarted(originalUrl, null);
            infoFlowImageListener.onLoadingComplete(originalUrl, null, bitmap);
        }
        putToCache(originalUrl, imageUrl);
        return true;
    }

    public final int getNetworkType() {
        if (this.networkType == 0) {
            // Read once from the cached network state; later changes are not seen unless the
            // public field is reset to 0.
            this.networkType = NetworkUtil.isWifiNetworkFromCache() ? 1 : 2;
        }
        return this.networkType;
    }

    public static boolean isImageCached(String imageUrl, ImageSize imageSize) {
        String cacheKey = MemoryCacheUtils.generateKey(addWidthHeightParams(imageUrl, true), imageSize);
        Bitmap bitmap = ImageLoader.getInstance().getMemoryCache().get(cacheKey);
        // Uses the same placeholder key as showCachedImage, so the two agree on what is cached.
        return (bitmap == null || bitmap.isRecycled()) ? false : true;
    }

    public static boolean isLargeImage(ImageSize imageSize) {
        // The threshold is an area: 120x120 is 14400 and not large, while 121x120 is large.
        return imageSize.getWidth() * imageSize.getHeight() > 14400;
    }

    public final void loadImageWithOptions(InfoFlowImageListener infoFlowImageListener, String url, DisplayImageOptions imageOptions, int type) {
        loadImageWithProgress(infoFlowImageListener, url, imageOptions, type, null);
    }

    public final void loadImageWithProgress(InfoFlowImageListener infoFlowImageListener, String url, DisplayImageOptions imageOptions, int type, ImageLoadingProgressListener imageLoadingProgressListener) {
        // No target size and no memory key are passed, so the URL is loaded as given.
        ImageLoader.getInstance().loadImage(url, null, imageOptions, createLoadingListener(infoFlowImageListener, url, type, null), imageLoadingProgressListener);
    }

    public static File getCachedFile(String imageUrl) {
        DiskCache discCache = ImageLoader.getInstance().getDiscCache();
        // Disk lookups use the URL unchanged; the result is null when the loader has no disk
        // cache.
        return discCache != null ? discCache.get(addWidthHeightParams(imageUrl, false)) : null;
    }

    public static String buildImageUrl(String url, int width, int height) {
        if (url == null) {
            return null;
        }
        String addSizeParams = addSizeParams(url, width, height);
        // lentp is added only after the size params, and only when shouldUseLentp holds.
        if (shouldUseLentp()) {
            return addLentpParam(addSizeParams);
        }
        return addSizeParams;
    }

    private static String addLentpParam(String url) {
        return url == null ? null : URLUtil.addParamsToUrl(url, "lentp", "1");
    }

    private static boolean shouldUseLentp() {
        // All four must hold: an SDK level other than 18, an armv7 CPU, the lentp library loaded
        // and a mobile network.
        return 18 != Build.VERSION.SDK_INT && HardwareUtil.getCpuArch().startsWith("armv7") && LentpDec.isLentpLibLoadSuccess() && NetworkUtil.isMobileNetwork();
    }

    private static String addSizeParams(String url, int width, int height) {
        if (url == null) {
            return null;
        }
        // A negative width or height leaves the URL without size params.
        if (width < 0 || height < 0) {
            return url;
        }
        String addParamsToUrl = URLUtil.addParamsToUrl(url, "width", String.valueOf(width));
        // Heights of 15000 or more are left out, keeping only the width; e.g. 640x20000 adds only
        // width=640.
        if (height >= 15000) {
            return addParamsToUrl;
        }
        return URLUtil.addParamsToUrl(addParamsToUrl, "height", String.valueOf(height));
    }

    public final ImageLoadingListener createLoadingListener(InfoFlowImageListener infoFlowImageListener, String url, int type, String memoryKey) {
        // Wrapped so the callback is told of the downloaded file (traffic stats) before the image.
        return com.nostra13.universalimageloader.core.assist.ImageLoadingListenerEx.Downloads.wrap(new ImageLoadCallback(this, infoFlowImageListener, url, type, memoryKey));
    }

    public final String buildUrlForNetwork(String url, ImageSize imageSize) {
        String resultUrl;
        if (getNetworkType() == 1) {
            // Off Wi-Fi the 1.6 divisor asks for smaller images: a 480-wide view requests 300
            // before rounding.
            resultUrl = addScaledSizeParams(url, imageSize, 1.2f);
        } else {
            resultUrl = addScaledSizeParams(url, imageSize, 1.6f);
        }
        return addFormatParams(resultUrl);
    }

    private String addFormatParams(String url) {
        // Appends imode (3 on Wi-Fi, otherwise 2), then itype and srv.
        return URLUtil.addParamsToUrl(URLUtil.addParamsToUrl(URLUtil.addParamsToUrl(url, "imode", String.valueOf(getNetworkType() == 1 ? 3 : 2)), "itype", "31"), "srv", "zzd");
    }

    public final String buildBaseUrl(String url, ImageSize imageSize) {
        // The 1.0 divisor keeps the view size; lentp takes priority over the WebP format params.
        String addScaledSizeParams = addScaledSizeParams(url, imageSize, 1.0f);
        if (shouldUseLentp()) {
            return addLentpParam(addScaledSizeParams);
        }
        if (ChannelUtils.isWebpSupported()) {
            return addFormatParams(addScaledSizeParams);
        }
        return addScaledSizeParams;
    }

    public final String buildScaledUrl(String url, ImageSize imageSize) {
        // Same as buildBaseUrl, but the size is divided by 1.6.
        String addScaledSizeParams = addScaledSizeParams(url, imageSize, 1.6f);
        if (shouldUseLentp()) {
            return addLentpParam(addScaledSizeParams);
        }
        if (ChannelUtils.isWebpSupported()) {
            return addFormatParams(addScaledSizeParams);
        }
        return addScaledSizeParams;
    }

    private static String addWidthHeightParams(String url, boolean withPlaceholders) {
        // The placeholder form is used for memory-cache keys and the plain form for disk keys.
        return withPlaceholders ? URLUtil.addParamsToUrl(URLUtil.addParamsToUrl(url, "width", "width"), "height", "height") : url;
    }

    public static String addScaledSizeParams(String url, ImageSize imageSize, float scaleFactor) {
        // Both sides are divided and truncated; e.g. 300x200 at 1.2 gives 250 and 166.
        int width = (int) (((float) imageSize.getWidth()) / scaleFactor);
        int height = (int) (((float) imageSize.getHeight()) / scaleFactor);
        int alignedWidth = ImageLoaderManager.roundToPresetSize(width);
        // Only the width is rounded to a preset, and the height is scaled by the same ratio: with
        // 250x166 and an aligned width A, the height is A*166/250, truncated. Square inputs use A
        // for both sides.
        return addSizeParams(url, alignedWidth, width == height ? alignedWidth : (int) (((((float) alignedWidth) * 1.0f) / ((float) width)) * ((float) height)));
    }

    final void putToCache(String key, String imageUrl) {
        this.cache.put(key, imageUrl);
    }

    public interface InfoFlowImageListener {
        void onLoadingCancelled(String url, View view);

        void onLoadingComplete(String url, View view, Bitmap bitmap);

        void onLoadingFailed(String url, View view, FailReason reason);

        void onLoadingStarted(String url, View view);
    }
}
