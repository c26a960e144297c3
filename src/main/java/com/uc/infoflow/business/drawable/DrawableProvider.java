/*
 * Gives out theme pictures recoloured to one theme colour. A lazily built single instance serves
 * all callers. Each call loads the picture through ResTools, makes a private copy and sets a
 * colour filter on it.
 */
package com.uc.infoflow.business.drawable;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import com.uc.base.util.temp.ResTools;

/**
 * Hands out theme pictures dyed in a theme colour: the picture keeps its shape and takes the
 * colour, so one file serves day and night.
 */
public final class DrawableProvider {

    private DrawableProvider() {
    }

    public static DrawableProvider getInstance() {
        // Holder is initialised by the JVM on the first call, so the instance is built once
        // without locking.
        return Holder.INSTANCE;
    }

    /**
     * The picture named fileName in the current theme, dyed in the theme colour colorName. A new
     * drawable each call, so the filter does not reach other users of the file. Null when the
     * theme has no such picture.
     */
    public final Drawable getTintedDrawable(String fileName, String colorName) {
        Drawable drawable = ResTools.getDrawable(fileName);
        if (drawable == null) {
            return null;
        }
        // Without mutate() the filter would land on state shared with every other drawable loaded
        // from the same file.
        drawable = drawable.mutate();
        // SRC_IN keeps the picture's alpha as the shape and fills it with the colour, so
        // transparent pixels stay transparent.
        drawable.setColorFilter(new PorterDuffColorFilter(ResTools.getColor(colorName), PorterDuff.Mode.SRC_IN));
        return drawable;
    }

    private static final class Holder {
        static final DrawableProvider INSTANCE = new DrawableProvider();
    }
}
