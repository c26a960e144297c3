/*
 * Static entry point for the item-view configs that grid builders use, and for image binding. Each
 * create method returns a new config bound to the given context, so callers never share config
 * instances. Configs that show images call displayImage, which forwards to one shared
 * WeMediaHelper, so its memory-cache lookups serve all of them. imageWidth is computed once at
 * class load and reused as the full-width image size.
 */
package com.uc.infoflow.business.wemedia.util;

import android.content.Context;
import android.widget.ImageView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.AbsGridViewBuilder;
import com.uc.util.base.device.HardwareUtil;

public final class AvatarBinder {
    /**
     * Screen width less a 12dp margin on each side. For example, a screenWidth of 1080 with
     * dpToPxF(12) returning 36 gives 1080 - 72 = 1008. It is read once when the class initialises,
     * so later changes to screenWidth are not seen.
     */
    static final int imageWidth = ((int) (HardwareUtil.screenWidth - (ResTools.dpToPxF(12.0f) * 2.0f)));
    /**
     * One helper for the whole process, so its memory-cache lookups and the host settings it loads
     * at construction are shared by every caller of displayImage.
     */
    private static WeMediaHelper imageLoader = new WeMediaHelper();

    /**
     * i is the requested pixel width, which the helper rounds and may scale down before it builds
     * the request.
     */
    public static void displayImage(String str, ImageView imageView, int i) {
        imageLoader.displayImage(str, imageView, i);
    }

    public static AbsGridViewBuilder.ItemViewConfig createHomepageTextConfig(Context context) {
        return new HomepageTextConfig(context);
    }

    public static AbsGridViewBuilder.ItemViewConfig createSubscriptionGridConfig(Context context) {
        return new HomeCategoryConfig(context);
    }

    public static AbsGridViewBuilder.ItemViewConfig createHomepageImageConfig(Context context) {
        return new HomepageImageConfig(context);
    }

    public static AbsGridViewBuilder.ItemViewConfig createHomepageSpacingConfig(Context context) {
        return new HomepageSpacingConfig(context);
    }

    public static AbsGridViewBuilder.ItemViewConfig createHomepageHeaderConfig(Context context) {
        return new HomeImageConfig(context);
    }

    public static AbsGridViewBuilder.ItemViewConfig createHomepageTagConfig(Context context) {
        return new HomepageTagConfig(context);
    }

    public static AbsGridViewBuilder.ItemViewConfig createHomepageBannerConfig(Context context) {
        return new HomeDividerConfig(context);
    }

    public static AbsGridViewBuilder.ItemViewConfig createHomepageListConfig(Context context) {
        return new HomeCardConfig(context);
    }

    public static AbsGridViewBuilder.ItemViewConfig createHomepageCardConfig(Context context) {
        return new HomeBlankConfig(context);
    }

    public static AbsGridViewBuilder.ItemViewConfig createHomepageMenuConfig(Context context) {
        return new HomePlaceholderConfig(context);
    }

    public static AbsGridViewBuilder.ItemViewConfig createRankConfig(Context context) {
        return new HomeSectionConfig(context);
    }

    public static AbsGridViewBuilder.ItemViewConfig createRankItemConfig(Context context) {
        return new HomeEmptyConfig(context);
    }

    public static AbsGridViewBuilder.ItemViewConfig createRankHeaderConfig(Context context) {
        return new HomeTitleConfig(context);
    }

    public static AbsGridViewBuilder.ItemViewConfig createSearchConfig(Context context) {
        return new SubscriptionListConfig(context);
    }

    public static AbsGridViewBuilder.ItemViewConfig createSearchItemConfig(Context context) {
        return new HomeSpacerConfig(context);
    }

    public static AbsGridViewBuilder.ItemViewConfig createFooterConfig(Context context) {
        return new SubscriptionFooterConfig(context);
    }

    public static AbsGridViewBuilder.ItemViewConfig createMoreItem(Context context) {
        return new SubscriptionMoreConfig(context);
    }
}
