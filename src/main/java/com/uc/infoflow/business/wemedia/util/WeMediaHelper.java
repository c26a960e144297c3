/*
 * Loads and displays images, rewriting URLs on recognised hosts by appending a suffix that carries
 * a requested width. For an eligible URL the width is rounded to a preset size, after scaling down
 * on mobile networks. The memory cache is then searched for a copy at least that wide. Only on a
 * miss is a sized URL, or the crop form when style is 4, passed to the wrapped ImageLoaderWrapper.
 * Both host strings are read at construction.
 */
package com.uc.infoflow.business.wemedia.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.uc.base.imageloader.IConfig;
import com.uc.base.imageloader.ImageLoaderManager;
import com.uc.base.imageloader.ImageLoaderWrapper;
import com.uc.base.system.NetworkUtil;
import com.uc.business.ParamUtil;
import com.uc.infoflow.business.wemedia.config.WeMediaImageConfig;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WeMediaHelper {
    /**
     * Taken from the emoji_picbed_url parameter; URLs containing it are eligible in loadWithStyle
     * but not in displayImage.
     */
    private String emojiHost;
    /**
     * Read from the key-value store, with a built-in default host when the stored value is empty.
     */
    private String imageHost;
    private final ImageLoaderWrapper imageLoader;
    private Pattern jpegPattern;
    private Pattern webpPattern;

    private WeMediaHelper(IConfig iConfig) {
        this.imageHost = "";
        this.emojiHost = "";
        this.imageLoader = new ImageLoaderWrapper(iConfig);
        // Lookbehind and lookahead leave only the digits as the match, so group 0 is the width: a
        // key ending ";,,webp;3,360x;12" yields 360.
        this.webpPattern = Pattern.compile("(?<=;,,webp;3,)\\d+(?=x;12)");
        this.jpegPattern = Pattern.compile("(?<=;;3,)\\d+(?=x;12)");
        loadHosts();
    }

    public WeMediaHelper() {
        this(new WeMediaImageConfig());
        loadHosts();
    }

    private void loadHosts() {
        this.imageHost = KeyValueStore.getStringValue("0372E230B06A452D63479BD165FC075A");
        if (StringUtils.isEmpty(this.imageHost)) {
            this.imageHost = "media-cdn.example";
        }
        this.emojiHost = ParamUtil.getParamValue("emoji_picbed_url");
    }

    /**
     * Returns null for an empty url. It first rewrites the fixed "/s" host path to "/o", then
     * appends the width rounded by roundToPresetSize, using the webp or non-webp suffix according
     * to ChannelUtils.isWebpSupported.
     */
    private static String buildUrl(String url, int width) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String strReplace = url.replace("pics.example/s", "pics.example/o");
        return ChannelUtils.isWebpSupported() ? strReplace + ";,,webp;3," + ImageLoaderManager.roundToPresetSize(width) + "x;12" : strReplace + ";;3," + ImageLoaderManager.roundToPresetSize(width) + "x,12";
    }

    /**
     * Same rewriting as buildUrl, but the rounded width R appears three times. R = 200 with webp
     * gives ";,,webp;3,200x;6,0x0,200x200,1;12".
     */
    private static String buildCropUrl(String url, int width) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String strReplace = url.replace("pics.example/s", "pics.example/o");
        int iRoundToPresetSize = ImageLoaderManager.roundToPresetSize(width);
        return ChannelUtils.isWebpSupported() ? strReplace + ";,,webp;3," + iRoundToPresetSize + "x;6,0x0," + iRoundToPresetSize + "x" + iRoundToPresetSize + ",1;12" : strReplace + ";;3," + iRoundToPresetSize + "x;6,0x0," + iRoundToPresetSize + "x" + iRoundToPresetSize + ",1,12";
    }

    // Looks in the memory cache for a copy of the image at least as wide as requested
    private Bitmap findCachedBitmap(String url, int width) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String strReplace = url.replace("pics.example/s", "pics.example/o");
        MemoryCache memoryCache = this.imageLoader.getImageLoader().getMemoryCache();
        if (memoryCache == null) {
            return null;
        }
        Pattern pattern = ChannelUtils.isWebpSupported() ? this.webpPattern : this.jpegPattern;
        try {
            // Returns the first qualifying key in keys() order, not the closest width, so a much
            // larger bitmap can be returned.
            for (String key : memoryCache.keys()) {
                // Only keys of this url itself: the url, then the ';' that buildUrl appends.
                if (key.startsWith(strReplace + ";")) {
                    Matcher matcher = pattern.matcher(key);
                    if (matcher.find() && Integer.parseInt(matcher.group(0)) >= width) {
                        return memoryCache.get(key);
                    }
                }
            }
            return null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public final void load(String url, ImageLoaderWrapper.IListener iListener, int width) {
        loadWithStyle(url, iListener, width, -1);
    }

    public final void loadWithStyle(String url, ImageLoaderWrapper.IListener iListener, int width, int style) {
        // With a null listener nothing happens, because results are delivered only through it.
        if (iListener != null) {
            String strNormalizeUrl = NetworkUtil.normalizeUrl(url);
            // A URL is eligible only on a recognised host, with no query string, not ending in
            // "id=1", and with a positive width. Anything else is loaded as given, or in crop form
            // for style 4.
            if ((strNormalizeUrl != null && (strNormalizeUrl.contains("pics.example/s") || strNormalizeUrl.contains(this.imageHost) || strNormalizeUrl.contains(this.emojiHost))) && !strNormalizeUrl.contains("?") && !strNormalizeUrl.endsWith("id=1") && width > 0) {
                if (NetworkUtil.isMobileNetwork()) {
                    // On mobile the width is scaled by 0.625 before rounding: 720 becomes 450,
                    // which then goes through roundToPresetSize.
                    width = ImageLoaderManager.roundToPresetSize(scaleForMobile(width));
                } else {
                    width = ImageLoaderManager.roundToPresetSize(width);
                }
                Bitmap bitmapFindCachedBitmap = findCachedBitmap(strNormalizeUrl, width);
                if (bitmapFindCachedBitmap == null || bitmapFindCachedBitmap.isRecycled()) {
                    String strBuildCropUrl = style == 4 ? buildCropUrl(strNormalizeUrl, width) : buildUrl(strNormalizeUrl, width);
                    this.imageLoader.load(strBuildCropUrl, iListener);
                    return;
                } else {
                    // A cache hit calls the listener synchronously, start then complete, with the
                    // normalised url and never involves the loader. A recycled bitmap is treated
                    // as a miss.
                    iListener.onLoadingStart(strNormalizeUrl, null);
                    iListener.onLoadingComplete(strNormalizeUrl, bitmapFindCachedBitmap, this.imageLoader);
                    return;
                }
            }
            if (style == 4) {
                // This width is the caller's value, not scaled for mobile, and buildCropUrl
                // returns null for an empty url.
                url = buildCropUrl(strNormalizeUrl, width);
            } else {
                url = strNormalizeUrl;
            }
            this.imageLoader.load(url, iListener);
        }
    }

    public final void displayImage(String url, ImageView imageView, int width) {
        String strNormalizeUrl = NetworkUtil.normalizeUrl(url);
        // Same eligibility as loadWithStyle except that the emoji host is not checked. A hit sets
        // the bitmap directly; a miss sends a buildUrl URL to the loader's display.
        if ((strNormalizeUrl != null && (strNormalizeUrl.contains("pics.example/s") || strNormalizeUrl.contains(this.imageHost))) && !strNormalizeUrl.contains("?") && !strNormalizeUrl.endsWith("id=1") && width > 0) {
            if (NetworkUtil.isMobileNetwork()) {
                width = ImageLoaderManager.roundToPresetSize(scaleForMobile(width));
            } else {
                width = ImageLoaderManager.roundToPresetSize(width);
            }
            Bitmap bitmapFindCachedBitmap = findCachedBitmap(strNormalizeUrl, width);
            if (bitmapFindCachedBitmap == null || bitmapFindCachedBitmap.isRecycled()) {
                this.imageLoader.display(buildUrl(strNormalizeUrl, width), imageView);
                return;
            } else {
                imageView.setImageBitmap(bitmapFindCachedBitmap);
                return;
            }
        }
        this.imageLoader.display(strNormalizeUrl, imageView);
    }

    // Smaller images on mobile networks
    private static int scaleForMobile(int width) {
        // 100 scales to 62, but 1 scales to 0, so the original width is returned to keep it
        // positive.
        int scaled = (int) (((float) width) * 0.625f);
        if (scaled > 0) {
            return scaled;
        }
        return width;
    }
}
