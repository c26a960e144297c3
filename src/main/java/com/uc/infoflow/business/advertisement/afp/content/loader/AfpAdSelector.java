/*
 * Picks one creative to show from a parsed ad response. extractCreatives reads the creatives of
 * the first ad while holding a lock on the response. selectCreative returns the first creative
 * whose time window, display time and cached image all pass, or else an error creative.
 * prepareMedia then fixes the media type and can load image data. Both selection and preparation
 * use resolveMediaType, so a creative is chosen only when its image file is already in the image
 * cache.
 */
package com.uc.infoflow.business.advertisement.afp.content.loader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.uc.infoflow.business.advertisement.afp.content.model.AfpAd;
import com.uc.infoflow.business.advertisement.afp.content.model.AfpCreative;
import com.uc.infoflow.business.advertisement.afp.content.model.AfpResponse;
import com.uc.infoflow.business.advertisement.base.common.AdError;
import com.uc.infoflow.business.advertisement.base.utils.AdLoadConfig;
import com.uc.infoflow.business.advertisement.base.utils.alternative.AdImageCache;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class AfpAdSelector {
    /**
     * Returns null when the response is null, when its status is not "ok" in any letter case, or
     * when the first ad is missing or has no creatives; later ads are ignored. With useCopy, the
     * list is copied inside the lock, but the creative objects themselves stay shared.
     */
    public static List extractCreatives(AfpResponse response, boolean useCopy) {
        List<AfpCreative> creatives = null;
        if (response == null) {
            return null;
        }
        synchronized (response) {
            if (!TextUtils.isEmpty(response.status) && response.status.equalsIgnoreCase("ok")) {
                if (response.ads != null && response.ads.size() > 0 && ((AfpAd) response.ads.get(0)).creatives != null && ((AfpAd) response.ads.get(0)).creatives.size() > 0) {
                    creatives = ((AfpAd) response.ads.get(0)).creatives;
                }
            }
            if (useCopy && creatives != null && !creatives.isEmpty()) {
                creatives = new ArrayList(creatives);
            }
        }
        return creatives;
    }

    /**
     * Never returns null: a null or empty list yields an error creative that carries AD_LIST_ZERO.
     */
    public static AfpCreative selectCreative(List creatives, AdLoadConfig config) {
        AdError adError = AdError.AD_LIST_ZERO;
        if (creatives != null) {
            for (AfpCreative creative : (List<AfpCreative>) creatives) {
                AdError error;
                if (creative == null || creative.media == null) {
                    error = AdError.AD_CONFIG_INVALID;
                } else {
                    // Times arrive in seconds, and the window is open at both ends; start and end
                    // both zero means no limit. Example: start 100 and end 200 accept a clock from
                    // 100001 to 199999 ms.
                    long startTime = creative.mStartTime * 1000;
                    long endTime = creative.endTime * 1000;
                    long now = System.currentTimeMillis();
                    if ((now > startTime && now < endTime) || (startTime == 0 && endTime == 0)) {
                        // Text that cannot be parsed becomes 0 and is rejected, so only 1 to 9
                        // pass: "5" passes and "10" fails.
                        int displayTime = StringUtils.parseInt(creative.media.displayTime, 0);

                        if (displayTime <= 0 || displayTime >= 10) {
                            error = AdError.AD_CONFIG_INVALID;
                        } else {
                            error = resolveMediaType(creative, config) != null ? null : AdError.AD_IMAGE_NOT_READY;
                        }
                    } else {
                        error = AdError.AD_TIME_NOT_IN_AD_RANGE;
                    }
                }
                if (error == null) {
                    return creative;
                }
                // Keep the error with the highest priority
                if (adError == null || (error != null && adError.priority < error.priority)) {
                    adError = error;
                }
            }
        }
        // The search starts from AD_LIST_ZERO, and on a tie the earlier error is kept.
        return new AfpErrorCreative(adError);
    }

    /**
     * Returns the type whose image file is cached, or null. A static creative, or a dynamic one
     * when config.useCache is set, checks only the static image. Otherwise a dynamic creative
     * prefers its dynamic image and falls back to the static one. Example: dynamic_image with
     * useCache false and only the static file cached gives "static_image".
     */
    private static String resolveMediaType(AfpCreative creative, AdLoadConfig config) {
        if (creative == null || creative.media == null) {
            return null;
        }
        String creativeType = creative.media.creativeType;
        boolean isStatic = StringUtils.equals("static_image", creativeType);
        boolean isDynamic = StringUtils.equals("dynamic_image", creativeType);

        boolean useCache = config != null && config.useCache;
        if (isStatic || (isDynamic && useCache)) {
            if (AdImageCache.hasImageFile(creative.media.staticImgUrl)) {
                return "static_image";
            }
        } else if (!isDynamic) {
            return null;
        } else {
            if (AdImageCache.hasImageFile(creative.media.dynamicImgUrl)) {
                return "dynamic_image";
            }
            if (AdImageCache.hasImageFile(creative.media.staticImgUrl)) {
                return "static_image";
            }
        }
        return null;
    }

    /**
     * Overwrites media.creativeType on the creative object itself, possibly with null. The
     * response list holds the same object, so later selections see the new type.
     */
    public static AfpCreative prepareMedia(AfpCreative creative, AdLoadConfig config) {
        if (creative == null) {
            return null;
        }
        if (creative.media == null || config == null) {
            return creative;
        }
        creative.media.creativeType = resolveMediaType(creative, config);

        // With forceNetwork, mData is filled from the image cache with a Bitmap for static images
        // or bytes for dynamic ones, unless it already holds that type.
        if (config.forceNetwork) {

            if (StringUtils.equals(creative.media.creativeType, "static_image") && !(creative.media.mData instanceof Bitmap)) {
                creative.media.mData = AdImageCache.getBitmap(creative.media.staticImgUrl);
            } else if (StringUtils.equals(creative.media.creativeType, "dynamic_image") && !(creative.media.mData instanceof byte[])) {
                creative.media.mData = AdImageCache.getBytes(creative.media.dynamicImgUrl);
            }
        }
        return creative;
    }
}
