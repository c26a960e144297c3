package com.uc.base.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.c;
import com.uc.framework.auto.theme.ThemeDrawable;

/**
 * Default policy: show placeholders, decode as RGB_565 (2 bytes per pixel, no alpha), and use one
 * gray themed drawable for both loading and error.
 */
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
    public c createOption() {
        c.a builder = new c.a().a(Bitmap.Config.RGB_565);
        builder.un = true;
        builder.uo = true;
        builder.uc = new com.nostra13.universalimageloader.core.display.a();
        return builder.dP();
    }

    @Override
    public c createNormalOption() {
        c.a builder = new c.a().a(Bitmap.Config.RGB_565);
        builder.un = true;
        builder.uo = true;
        builder.uc = new com.nostra13.universalimageloader.core.display.a();
        return builder.dP();
    }

    @Override
    public c createDenyNetworkOption() {
        c.a builder = new c.a().a(Bitmap.Config.RGB_565);
        // This is the only difference from the other two options, which are otherwise identical.
        builder.us = true;
        builder.un = true;
        builder.uo = true;
        builder.uc = new com.nostra13.universalimageloader.core.display.a();
        return builder.dP();
    }

    @Override
    public Drawable getErrorDrawable() {
        return new ThemeDrawable("defalt_background_gray");
    }

    @Override
    public Drawable getLoadingDrawable() {
        // Each call makes a new drawable, so views never share one instance.
        return new ThemeDrawable("defalt_background_gray");
    }
}
