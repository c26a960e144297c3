/*
 * Declares only queries: two flags gate the placeholders, three methods build Universal Image
 * Loader DisplayImageOptions, and two return the placeholder drawables.
 */
package com.uc.base.imageloader;

import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * How an ImageLoaderWrapper shows pictures: the options it loads with (normal, and without
 * touching the network) and the placeholders for loading and failure.
 */
public interface IConfig {
    boolean needShowError();

    boolean needShowLoading();

    DisplayImageOptions createOption();

    DisplayImageOptions createNormalOption();

    DisplayImageOptions createDenyNetworkOption();

    Drawable getErrorDrawable();

    Drawable getLoadingDrawable();
}
